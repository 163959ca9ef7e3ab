/*
 * Shows the details of one attraction received in the launching intent: name, image and HTML
 * description, rendered after the saved language is applied. When the intent also carries
 * coordinates, the toolbar offers a map action that forwards them to GoogleMapsActivity. onCreate
 * sets reviewFromMap and fills itemAttraction before the options menu is built.
 * onOptionsItemSelected later reads the coordinates from that same object.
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
import mr.etf.unibl.org.travelguide.database.entity.Attraction;

public class AttractionReviewActivity extends AppCompatActivity {

    //region ------ Properties ------
    private LinearLayout detailsHolder;
    private WebView description;
    private TextView title;
    private ImageView image;
    private Attraction itemAttraction = new Attraction();
    /**
     * Stays true unless the intent has a "lat" extra. False means coordinates were supplied and
     * the map action is offered.
     */
    private boolean reviewFromMap = true;
    //endregion


    //region ------ Public Methods ------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attraction_review);

        //set locale
        Locale myLocale;
        // Applies the language code saved under "locale" (default "en") before the toolbar title
        // and other strings below are loaded.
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
        toolbar.setTitle(R.string.city_attraction_details);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        description = (WebView) findViewById(R.id.attractionDescriptionDetail);
        title = (TextView) findViewById(R.id.attractionNameDetail);
        image = (ImageView) findViewById(R.id.attractionImageDetail);
        detailsHolder = (LinearLayout) findViewById(R.id.attractionDetailsHolder);

        // The intent must carry an extras bundle. Name, image and description are read as strings
        // and kept through setNameSr, setImage and setDescriptionSr, whatever the current locale.
        itemAttraction.setNameSr(this.getIntent().getExtras().getString("name"));
        itemAttraction.setImage(this.getIntent().getExtras().getString("image"));
        itemAttraction.setDescriptionSr(this.getIntent().getExtras().getString("description"));
        // Only the presence of "lat" is checked. "lon" is read with getDouble, which yields 0.0
        // when that key is absent.
        if (this.getIntent().getExtras().containsKey("lat")) {
            reviewFromMap = false;
            itemAttraction.setLatitude(this.getIntent().getExtras().getDouble("lat"));
            itemAttraction.setLongitude(this.getIntent().getExtras().getDouble("lon"));
        }

        title.setText(itemAttraction.getNameSr());
        // Renders the description markup as given, inside a justified HTML body with a null base
        // URL.
        description.loadDataWithBaseURL(null, String.format("<html><body style=\"text-align:justify\"> %s </body></html>", itemAttraction.getDescriptionSr()), "text/html", "utf-8", null);
        description.setVerticalScrollBarEnabled(true);

        // Glide fetches the image string asynchronously into the ImageView, bound to this
        // activity's lifecycle.
        Glide.with(this).load(itemAttraction.getImage()).into(image);

        detailsHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu. The map item is inflated only when coordinates arrived,
        // so without them the menu is empty.
        if (!reviewFromMap)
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
            // This is the last case, so falling out of the switch is intended. The intent built
            // here is started below, while the home case leaves it null.
            case R.id.action_look_at_map:
                intent = new Intent(this, GoogleMapsActivity.class);
                intent.putExtra("lat", itemAttraction.getLatitude());
                intent.putExtra("lon", itemAttraction.getLongitude());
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
