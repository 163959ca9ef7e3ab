/*
 * Shows the details of one event passed through the launching intent: title, image and HTML
 * description, displayed in the stored language. If coordinates accompany the event, a map menu
 * item appears that opens GoogleMapsActivity at them. onCreate fills itemEvent and decides
 * reviewFromMap before onCreateOptionsMenu runs. A selection of the map item reads the stored
 * latitude and longitude back from itemEvent.
 */
package mr.etf.unibl.org.travelguide.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Locale;

import mr.etf.unibl.org.travelguide.R;
import mr.etf.unibl.org.travelguide.database.entity.Event;

public class EventReviewActivity extends AppCompatActivity {

    //region ------ Properties ------
    private LinearLayout detailsHolder;
    private WebView description;
    private TextView title;
    private ImageView image;
    private Event itemEvent = new Event();
    /**
     * True until a "lat" extra is found. Only false enables the map menu.
     */
    private boolean reviewFromMap = true;
    //endregion


    //region ------ Public Methods ------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_review);

        //set locale
        Locale myLocale;
        // Picks the language from the "util" preferences, "en" if unset, and pushes it into the
        // resource configuration so the toolbar title below uses it.
        SharedPreferences sharedPrefs = getSharedPreferences("util", MODE_PRIVATE);
        String language = sharedPrefs.getString("locale", "en");
        myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            config.setLocale(myLocale);
        else
            config.locale = myLocale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.event_details);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        description = (WebView) findViewById(R.id.eventDescriptionDetail);
        title = (TextView) findViewById(R.id.eventNameDetail);
        image = (ImageView) findViewById(R.id.eventImageDetail);
        detailsHolder = (LinearLayout) findViewById(R.id.eventDetailsHolder);

        // getExtras() must be non-null here. Each string is copied into the entity so the menu
        // handler can reuse the same object.
        itemEvent.setNameSr(this.getIntent().getExtras().getString("name"));
        itemEvent.setImage(this.getIntent().getExtras().getString("image"));
        itemEvent.setDescriptionSr(this.getIntent().getExtras().getString("description"));
        // Coordinates are copied only when "lat" exists. A missing "lon" then becomes 0.0.
        if (this.getIntent().getExtras().containsKey("lat")) {
            reviewFromMap = false;
            itemEvent.setLatitude(this.getIntent().getExtras().getDouble("lat"));
            itemEvent.setLongitude(this.getIntent().getExtras().getDouble("lon"));
        }

        title.setText(itemEvent.getNameSr());
        // The description is inserted as HTML in a justified body and loaded with no base URL.
        description.loadDataWithBaseURL(null, String.format("<html><body style=\"text-align:justify\"> %s </body></html>", itemEvent.getDescriptionSr()), "text/html", "utf-8", null);

        // Loads the image path or URL asynchronously with Glide, tied to this activity.
        Glide.with(this).load(itemEvent.getImage()).into(image);

        detailsHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the map menu only for events that came with coordinates. Returning true
        // displays whatever was inflated.
        if(!reviewFromMap)
            getMenuInflater().inflate(R.menu.look_at_map_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent = null;
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            // The intent is created only in this branch. The check after the switch starts it, and
            // the home branch just finishes the activity.
            case R.id.action_look_at_map:
                intent = new Intent(this, GoogleMapsActivity.class);
                intent.putExtra("lat", itemEvent.getLatitude());
                intent.putExtra("lon", itemEvent.getLongitude());
        }
        if (intent != null)
            startActivity(intent);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    //endregion
}
