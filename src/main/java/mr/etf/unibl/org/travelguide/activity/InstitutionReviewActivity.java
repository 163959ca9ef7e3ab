/*
 * Shows one institution's name, image and HTML description taken from the launching intent's
 * extras, after applying the language code saved under "locale" in the "util" preferences.
 * onCreate copies the extras into a local Institution, fills the views, and clears reviewFromMap
 * when a "lat" extra is present. onCreateOptionsMenu reads that flag, so the map action appears
 * only when coordinates were passed. Choosing that action opens GoogleMapsActivity with the same
 * "lat"/"lon" values; the home button finishes the screen.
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
import mr.etf.unibl.org.travelguide.database.entity.Institution;

public class InstitutionReviewActivity extends AppCompatActivity {

    private WebView description ;
    private TextView title ;
    private ImageView image ;
    private LinearLayout detailsHolder ;
    /**
     * Holds only what onCreate copies from the extras; the Sr setters receive whatever text the
     * intent carried, whatever the current locale.
     */
    private Institution itemInstitution = new Institution();
    /**
     * Starts true and turns false only when a "lat" extra exists; while it is true the map menu
     * item is not inflated.
     */
    private boolean reviewFromMap = true ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution_review);

        // Reads the code written by the settings screen, "en" when absent, and applies it to this
        // activity's resources before the toolbar title string is resolved.
        SharedPreferences sharedPreferences = getSharedPreferences("util" , Context.MODE_PRIVATE) ;
        String currLocale = sharedPreferences.getString("locale" ,"en") ;
        Locale locale = new Locale(currLocale) ;
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        // setLocale exists from API 17; older versions assign the public locale field directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        }else{
            config.locale = locale ;
        }
        getResources().updateConfiguration(config , getResources().getDisplayMetrics());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.city_institution_details);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        description = (WebView) findViewById(R.id.institutionDescriptionDetail) ;
        title = (TextView) findViewById(R.id.institutionNameDetail) ;
        image = (ImageView) findViewById(R.id.institutionImageDetail) ;
        detailsHolder = (LinearLayout) findViewById(R.id.institutionDetailsHolder) ;

        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // this call would throw.
        itemInstitution.setNameSr(getIntent().getExtras().getString("name"));
        itemInstitution.setImage(getIntent().getExtras().getString("image"));
        itemInstitution.setDescriptionSr(getIntent().getExtras().getString("description"));
        // Only "lat" is tested; "lon" is read with getDouble, which gives 0.0 if that key is
        // missing.
        if(getIntent().getExtras().containsKey("lat")){
            reviewFromMap = false ;
            itemInstitution.setLatitude(getIntent().getExtras().getDouble("lat"));
            itemInstitution.setLongitude(getIntent().getExtras().getDouble("lon"));
        }

        title.setText(itemInstitution.getNameSr());
        // The description is wrapped in a body with justified text; String.format turns a null
        // description into the literal text "null".
        description.loadDataWithBaseURL(null, String.format("<html><body style=\"text-align:justify\"> %s </body></html>" , itemInstitution.getDescriptionSr())
                , "text/html", "utf-8", null);

        // Glide loads the image asynchronously, so the view may stay empty briefly.
        Glide.with(this).load(itemInstitution.getImage()).into(image);
        detailsHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The options menu is built after onCreate, so the flag already reflects the extras here.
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
                break;
            }
            case R.id.action_look_at_map: {
                intent = new Intent(this , GoogleMapsActivity.class);
                intent.putExtra("lat", itemInstitution.getLatitude());
                intent.putExtra("lon", itemInstitution.getLongitude());

                break ;
            }
        }

        // Only the map action sets an intent; the home case has already finished, and both cases
        // still pass to the superclass.
        if(intent != null) startActivity(intent);

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
