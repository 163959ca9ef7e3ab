/*
 * Shows one hotel's name, image and description from intent extras. When opened with coordinates,
 * it offers a menu action that opens GoogleMapsActivity focused on that hotel. The name and
 * description extras are stored in the hotel's Sr fields and shown from there, whatever language
 * they were sent in. Opening from GoogleMapsActivity passes no "lat" extra, so on that path
 * reviewFromMap stays true and no map action appears.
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
import mr.etf.unibl.org.travelguide.database.entity.Hotel;

public class HotelReviewActivity extends AppCompatActivity {

    private WebView description;
    private TextView title;
    private ImageView image;
    private LinearLayout detailsHolder;
    /**
     * Holder for the values received through extras; nothing here reads it from the database.
     */
    private Hotel itemHotel = new Hotel();
    /**
     * True unless the extras carry "lat"; onCreateOptionsMenu reads it to decide whether to show
     * the map action.
     */
    private boolean reviewFromMap = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_review);

        // The preferred locale is applied to resources so later string lookups, like the toolbar
        // title, follow it.
        SharedPreferences prefs = getSharedPreferences("util", MODE_PRIVATE);
        String language = prefs.getString("locale", "en");
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            config.setLocale(myLocale);
        else
            config.locale = myLocale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.hotel_details);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        description = (WebView) findViewById(R.id.hotelDescriptionDetail);
        title = (TextView) findViewById(R.id.hotelNameDetail);
        image = (ImageView) findViewById(R.id.hotelImageDetail);
        detailsHolder = (LinearLayout) findViewById(R.id.hotelDetailsHolder);

        // getExtras() is used directly, so the activity expects to be started with at least the
        // name, image and description extras.
        itemHotel.setNameSr(getIntent().getExtras().getString("name"));
        itemHotel.setImage(getIntent().getExtras().getString("image"));
        itemHotel.setDescriptionSr(getIntent().getExtras().getString("description"));
        // When "lat" is present the coordinates are kept so the map action can pass them back.
        // GoogleMapsActivity matches them exactly against marker positions, so they must be the
        // stored values unchanged.
        if(getIntent().getExtras().containsKey("lat")){
            reviewFromMap = false;
            itemHotel.setLatitude(getIntent().getExtras().getDouble("lat"));
            itemHotel.setLongitude(getIntent().getExtras().getDouble("lon"));
        }

        title.setText(itemHotel.getNameSr());
        // The description is inserted into a minimal HTML page with justified text and loaded as
        // UTF-8 with no base URL.
        description.loadDataWithBaseURL(null, String.format("<html><body style=\"text-align:justify\"> %s </body></html>", itemHotel.getDescriptionSr()), "text/html", "utf-8", null);
        // Glide loads the image string into the view in the background.
        Glide.with(this).load(itemHotel.getImage()).into(image);
        detailsHolder.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the options menu even when it is left empty.
        if(!reviewFromMap)
            getMenuInflater().inflate(R.menu.look_at_map_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;

        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            case R.id.action_look_at_map:
                // The coordinates become the "lat" and "lon" extras that switch GoogleMapsActivity
                // into review mode.
                intent = new Intent(this, GoogleMapsActivity.class);
                intent.putExtra("lat", itemHotel.getLatitude());
                intent.putExtra("lon", itemHotel.getLongitude());
                break;
            default: break;
        }

        if(intent!=null)
            startActivity(intent);

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
