/*
 * Shows the seeded sights in a list and lets the user search them by name, in Serbian or English
 * according to a stored preference. onCreate first applies that language, then builds the toolbar,
 * loads every sight from the database and hands them to a SightAdapter. The full list stays in
 * `sights`, and each search keystroke hands the adapter a filtered copy of it. A row click opens
 * SightReviewActivity, and a menu item opens another screen.
 */
package mr.etf.unibl.org.travelguide.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mr.etf.unibl.org.travelguide.R;
import mr.etf.unibl.org.travelguide.adapter.SightAdapter;
import mr.etf.unibl.org.travelguide.database.entity.Sight;
import mr.etf.unibl.org.travelguide.listener.ItemClickListener;
import mr.etf.unibl.org.travelguide.util.AppController;

/**
 * The launcher: the list of sights, searchable by name, with the menu to the other screens.
 */
public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private SightAdapter sightAdapter;
    private List<Sight> sights;
    /**
     * Read once in onCreate. "sr" selects the Serbian name and description fields, and any other
     * value selects the English ones.
     */
    private String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The same preference file and key that the tests write through setLocale, with "en" when
        // nothing is stored.
        SharedPreferences prefs = getSharedPreferences("util", MODE_PRIVATE);
        language = prefs.getString("locale", "en");
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        // setLocale exists from API 17 (JELLY_BEAN_MR1). Older devices take the public locale
        // field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            config.setLocale(myLocale);
        else
            config.locale = myLocale;
        // This must run before the toolbar title is set, because R.string.app_name is resolved
        // against this configuration and would otherwise come out in the device language.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        // This query runs on the main thread, which AppController allows. The result stays the
        // unfiltered source for every search.
        sights = AppController.appDatabase.sightDAO().getAll();
        sightAdapter = new SightAdapter(this, sights);
        sightAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The sight is read through the adapter rather than from `sights`, which always
                // holds the full, unfiltered list.
                Sight sight = sightAdapter.getSightItem(position);
                Intent intent = new Intent(MainActivity.this, SightReviewActivity.class);
                intent.putExtra("name", getName(sight));
                intent.putExtra("image", sight.getImage());
                // The description follows the same language rule as getName.
                intent.putExtra("description", "sr".equals(language) ? sight.getDescriptionSr() : sight.getDescriptionEn());
                // Latitude and longitude travel as double extras.
                intent.putExtra("lat", sight.getLatitude());
                intent.putExtra("lon", sight.getLongitude());
                startActivity(intent);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.sights_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(sightAdapter);
    }

    private String getName(Sight sight) {
        return "sr".equals(language) ? sight.getNameSr() : sight.getNameEn();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Text typed into the search action's view is routed to onQueryTextChange below.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays null for any item id not listed, such as the search action, so nothing is started.
        // super is called in every case.
        Class<?> screen = null;
        switch (item.getItemId()) {
            case R.id.action_map:
                screen = GoogleMapsActivity.class;
                break;
            case R.id.action_weather:
                screen = WeatherForecastActivity.class;
                break;
            case R.id.action_about:
                screen = AboutActivity.class;
                break;
            case R.id.action_settings:
                screen = SettingsPreferenceActivity.class;
                break;
        }
        if (screen != null)
            startActivity(new Intent(this, screen));
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit action to the SearchView, because filtering already
        // happens on each change.
        return false;
    }

    /**
     * Keeps the sights whose name in the current language contains the typed text, ignoring case.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Both sides are lowercased, so the query "MONUMENT" becomes "monument" and matches "The
        // Victor Monument". Empty text matches every name, which restores the full list.
        String query = newText.toLowerCase();
        List<Sight> filtered = new ArrayList<>();
        for (Sight sight : sights) {
            if (getName(sight).toLowerCase().contains(query))
                filtered.add(sight);
        }
        sightAdapter.setFilter(filtered);
        return true;
    }
}
