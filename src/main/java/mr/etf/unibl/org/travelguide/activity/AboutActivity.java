/*
 * Shows the about screen. It applies the language saved in shared preferences, then builds a
 * toolbar with an up arrow, a three-image slider and a justified HTML description. The inner pager
 * adapter reads the activity's drawable array, so the slider's page count and its images both come
 * from that one array. The left and right buttons move the same ViewPager that the adapter fills.
 */
package mr.etf.unibl.org.travelguide.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Locale;

import mr.etf.unibl.org.travelguide.R;

public class AboutActivity extends AppCompatActivity {

    //region ------ Properties ------
    private ImageView imageView;
    private WebView webView;
    private GestureDetector gdt;
    CustomPagerAdapter mCustomPagerAdapter;
    ViewPager mViewPager;
    /**
     * Drawable ids shown by the slider, in order. The array's length is the adapter's page count,
     * so adding an id here adds a page with no other change.
     */
    int[] mResources = {
            R.drawable.bg_about_1,
            R.drawable.bg_about_2,
            R.drawable.bg_about_3
    };
    //endregion

    //region ------ Public Methods ------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        //set locale
        Locale myLocale;
        // Reads the language code stored under "locale" in the private "util" preferences, falling
        // back to "en" when none has been saved. That code becomes both the JVM default locale and
        // the locale in the resources' configuration.
        SharedPreferences sharedPrefs = getSharedPreferences("util", MODE_PRIVATE);
        String language = sharedPrefs.getString("locale", "en");
        myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        // setLocale exists only from API 17 (JELLY_BEAN_MR1), so older devices get the public
        // locale field set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            config.setLocale(myLocale);
        else
            config.locale = myLocale;
        // Strings read after this call, such as the toolbar title and the about text, resolve in
        // the stored language.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.action_about);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Image slide
        mCustomPagerAdapter = new CustomPagerAdapter(this);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);

        // Details
        webView = (WebView) findViewById(R.id.aboutCityDescription);
        // Wraps the about_details string in a minimal HTML body with justified text. The string is
        // inserted as markup, so any HTML tags in it are rendered.
        webView.loadData(String.format("<html><body style=\"text-align:justify\"> %s </body></html>", getResources().getString(R.string.about_details)), "text/html; charset=utf-8", "utf-8");

        // Navigation buttons
        ImageButton left = (ImageButton) findViewById(R.id.left_nav);
        ImageButton right = (ImageButton) findViewById(R.id.right_nav);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currPos = mViewPager.getCurrentItem();
                // Steps back one page; on the first page the index stays at zero.
                if (currPos > 0) {
                    mViewPager.setCurrentItem(--currPos);
                } else if (currPos == 0) {
                    mViewPager.setCurrentItem(currPos);
                }
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currPos = mViewPager.getCurrentItem();
                // ViewPager clamps the index to the last page, so on the third image this click
                // leaves the current page in place.
                mViewPager.setCurrentItem(++currPos);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and closes this screen before the
        // item is passed on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    //endregion

    class CustomPagerAdapter extends PagerAdapter {

        /**
         * Gives one page per entry of mResources by inflating pager_item and setting its image to
         * the drawable at that position, so positions run from 0 to 2.
         */
        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own root view, so an identity comparison is enough. The
            // cast requires the root of pager_item to be a LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates without attaching so the page can be added to the container explicitly
            // below. The same view is then returned as the page key.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.aboutCityImage);
            imageView.setImageResource(mResources[position]);

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the root view that instantiateItem added and returned as the key for this
            // position.
            container.removeView((LinearLayout) object);
        }
    }
}
