/*
 * Shows one cultural or historical sight's name, image and HTML description taken from the
 * launching intent's extras, after applying the language code saved under "locale" in the "util"
 * preferences. onCreate copies the extras into a local Sight, fills the views, and clears
 * reviewFromMap when a "lat" extra is present. onCreateOptionsMenu reads that flag to decide
 * whether to show the map action. Choosing it opens GoogleMapsActivity with the same coordinates;
 * the home button finishes.
 */
package mr.etf.unibl.org.travelguide.activity;

import android.content.Context;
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
import mr.etf.unibl.org.travelguide.database.entity.Sight;

public class SightReviewActivity extends AppCompatActivity {

    private WebView description ;
    private TextView title ;
    private ImageView image ;
    private LinearLayout detailsHolder ;
    /**
     * Filled only from the extras in onCreate; name and description go into the Sr fields whatever
     * language is active.
     */
    private Sight itemSight = new Sight();
    /**
     * Becomes false only when coordinates were passed; while it is true no map menu is inflated.
     */
    private boolean reviewFromMap = true ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sight_review);

        // Defaults to "en" and is applied before the toolbar title string resolves, so the title
        // appears in the saved language.
        SharedPreferences sharedPreferences = getSharedPreferences("util" , Context.MODE_PRIVATE) ;
        String currLocale = sharedPreferences.getString("locale" ,"en") ;
        Locale locale = new Locale(currLocale) ;
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        // setLocale exists from API 17; older versions assign the public locale field.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        }else{
            config.locale = locale ;
        }
        getResources().updateConfiguration(config , getResources().getDisplayMetrics());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.cultural_historical_sight_details);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        description = (WebView) findViewById(R.id.sightDescriptionDetail) ;
        title = (TextView) findViewById(R.id.sightNameDetail) ;
        image = (ImageView) findViewById(R.id.sightImageDetail) ;
        detailsHolder = (LinearLayout) findViewById(R.id.sightDetailsHolder) ;

        // getExtras() returns null for an intent without extras, so the caller must always supply
        // them.
        itemSight.setNameSr(getIntent().getExtras().getString("name"));
        itemSight.setImage(getIntent().getExtras().getString("image"));
        itemSight.setDescriptionSr(getIntent().getExtras().getString("description"));
        // The presence of "lat" alone decides; a missing "lon" reads as 0.0 from getDouble.
        if(getIntent().getExtras().containsKey("lat")){
            reviewFromMap = false ;
            itemSight.setLatitude(getIntent().getExtras().getDouble("lat"));
            itemSight.setLongitude(getIntent().getExtras().getDouble("lon"));
        }

        title.setText(itemSight.getNameSr());
        // The description is placed inside a justified body as HTML; a null value would show as
        // the word "null" via String.format.
        description.loadDataWithBaseURL(null, String.format("<html><body style=\"text-align:justify\"> %s </body></html>" , itemSight.getDescriptionSr())
                , "text/html", "utf-8", null);

        // The image is fetched asynchronously by Glide into the view.
        Glide.with(this).load(itemSight.getImage()).into(image);
        detailsHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This runs after onCreate, so the flag already reflects whether coordinates arrived.
        if(!reviewFromMap) {
            getMenuInflater().inflate(R.menu.look_at_map_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null ;
        switch (item.getItemId()){
            case android.R.id.home: {
                finish();
                break ;
            }
            case R.id.action_look_at_map: {
                intent = new Intent(this , GoogleMapsActivity.class);
                intent.putExtra("lat", itemSight.getLatitude());
                intent.putExtra("lon", itemSight.getLongitude());

                break;
            }

        }
        // Only the map action builds an intent, and the item is then also passed to the superclass
        // in both cases.
        if(intent != null) startActivity(intent);

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
