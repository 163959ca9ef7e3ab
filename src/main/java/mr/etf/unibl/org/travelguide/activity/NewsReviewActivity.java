/*
 * Shows a news item by loading the address from its "link" extra into a WebView, after applying
 * the language code saved under "locale" in the "util" preferences. onCreate sets the toolbar with
 * up navigation, copies the intent extras into a local NewsItem, then loads the link and reveals
 * the details container. The home button finishes the screen.
 */
package mr.etf.unibl.org.travelguide.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import mr.etf.unibl.org.travelguide.R;
import mr.etf.unibl.org.travelguide.database.entity.NewsItem;

public class NewsReviewActivity extends AppCompatActivity {

    private WebView description ;
    private LinearLayout detailsHolder ;
    private ImageView image ;
    private TextView title ;
    private NewsItem item = new NewsItem();
    private String dateS = "" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_review);

        // The stored code defaults to "en" and is applied before the toolbar title string is
        // looked up, so the title follows the chosen language.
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
        toolbar.setTitle(R.string.newsDetails);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        description = (WebView) findViewById(R.id.newsDescriptionDetail) ;
        detailsHolder = (LinearLayout) findViewById(R.id.newsDetailsHolder) ;

        // The launching intent must carry extras; getExtras() returns null otherwise and these
        // calls would throw.
        item.setTitle(getIntent().getExtras().getString("title"));
        item.setImageUrl(getIntent().getExtras().getString("image"));
        dateS = getIntent().getExtras().getString("date");
        item.setDescription(getIntent().getExtras().getString("description"));
        item.setLink(getIntent().getExtras().getString("link"));

        // The page shown comes from the network address in the "link" extra, loaded by the WebView
        // itself.
        description.loadUrl(item.getLink());
        detailsHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button is handled here; every other item goes straight to the superclass.
        switch (item.getItemId()){
            case android.R.id.home: {
                finish();
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
