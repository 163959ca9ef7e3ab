/*
 * Preference screen for the interface language (English or Serbian) and news caching, mirroring
 * both into the "util" SharedPreferences that the other activities read. A language change applies
 * the new locale to both the application and activity resources, saves it, then restarts this
 * screen with a "languageChanged" extra. That flag makes back and up navigation relaunch
 * MainActivity with CLEAR_TOP instead of just finishing. Both change listeners return false and
 * write the values themselves, so the framework's own preference storage is not updated by them.
 */
package mr.etf.unibl.org.travelguide.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Locale;

import mr.etf.unibl.org.travelguide.R;

public class SettingsPreferenceActivity extends PreferenceActivity{

    /**
     * These must match the keys in the preferences XML; otherwise findPreference returns null and
     * the calls that follow throw.
     */
    private static final String LANGUAGE_PREFERENCE_KEY = "language";
    private static final String CACHING_NEWS_DATA_PREFERENCE_KEY = "cachingNewsData";

    private String languageEN = "en" ;
    private String languageSR = "sr" ;

    /**
     * True only when this instance was started by resetActivity after a language switch; it
     * decides where back and up lead.
     */
    private boolean languageChanged ;

    private ListPreference languageListPreference;
    private CheckBoxPreference cachingNewsDataCheckBoxPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences);
        setTitle(R.string.action_settings);

        Bundle extras = getIntent().getExtras();
        languageChanged = false ;
        SharedPreferences sharedPreferences = getSharedPreferences("util" , Context.MODE_PRIVATE) ;
        String curLocale = sharedPreferences.getString("locale" ,"en") ;
        Locale locale = new Locale(curLocale) ;
        Locale.setDefault(locale);

        if(extras != null && extras.getBoolean("languageChanged")){
            languageChanged = true ;
        }

        languageListPreference = (ListPreference) findPreference(LANGUAGE_PREFERENCE_KEY);
        // Only an "en" code selects English; any other stored code, for example "de", shows
        // Serbian as selected.
        if(locale.getLanguage().equals(languageEN)){
            languageListPreference.setValue(languageEN);
        }else{
            languageListPreference.setValue(languageSR);
        }

        // getEntry returns the display label of the value set just above, which must be one of the
        // list's values or this yields null and throws.
        languageListPreference.setSummary(languageListPreference.getEntry().toString());
        languageListPreference.setOnPreferenceChangeListener(new ListPreference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Locale locale ;
                // Anything other than "en" falls back to "sr".
                if(newValue.toString().equals(languageEN)){
                    locale = new Locale(languageEN);
                }else{
                    locale = new Locale(languageSR);
                }
                Locale.setDefault(locale);
                Resources resources = getApplicationContext().getResources();
                Resources preferenceResources = getResources() ;

                // The application config copies the current one so its other fields are kept; the
                // activity config starts empty and carries only the locale.
                Configuration config = new Configuration(resources.getConfiguration()) ;
                Configuration prConfig = new Configuration() ;

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    config.setLocale(locale);
                    prConfig.setLocale(locale);
                } else {
                    config.locale = locale ;
                    prConfig.locale = locale ;
                }

                preferenceResources.updateConfiguration(prConfig , preferenceResources.getDisplayMetrics());
                resources.updateConfiguration(config , resources.getDisplayMetrics());

                SharedPreferences sharedPreferences = getSharedPreferences("util" , Context.MODE_PRIVATE) ;
                SharedPreferences.Editor editor ;
                editor = sharedPreferences.edit();
                editor.putString("locale" , locale.getLanguage());
                editor.apply();
                // Finishing and relaunching this screen redraws its labels under the new locale;
                // the new instance gets languageChanged set to true.
                resetActivity(SettingsPreferenceActivity.class);
                // Returning false stops the ListPreference from storing the value; the choice
                // lives only in "util" and the next onCreate reselects it from there.
                return false;  // default handling off (see API)
            }
        });

        SharedPreferences _sharedPreferences = getSharedPreferences("util" , Context.MODE_PRIVATE) ;
        // A missing key defaults to true, meaning caching is on.
        boolean cachingNews = _sharedPreferences.getBoolean(CACHING_NEWS_DATA_PREFERENCE_KEY , true) ;
        cachingNewsDataCheckBoxPreference = (CheckBoxPreference) findPreference(CACHING_NEWS_DATA_PREFERENCE_KEY);
        if(cachingNews) {
            cachingNewsDataCheckBoxPreference.setChecked(cachingNews);
        }else{
            cachingNewsDataCheckBoxPreference.setChecked(cachingNews);
        }
        cachingNewsDataCheckBoxPreference.setOnPreferenceChangeListener(new CheckBoxPreference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (newValue instanceof Boolean){
                    if(newValue == null) return false ;
                    // The checkbox is set by hand and the value saved to "util" because returning
                    // false below blocks the framework's own update.
                    boolean _newValue = (Boolean) newValue ;
                    cachingNewsDataCheckBoxPreference.setChecked(_newValue);
                    SharedPreferences sharedPreferences = getSharedPreferences("util" , Context.MODE_PRIVATE) ;
                    SharedPreferences.Editor editor ;
                    editor = sharedPreferences.edit();
                    editor.putBoolean(CACHING_NEWS_DATA_PREFERENCE_KEY , _newValue);
                    editor.apply();
                }
                return false;
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Walks three parents up from the list view to reach a LinearLayout and inserts the
        // toolbar as its first child; a different nesting in the platform layout would make this
        // cast fail.
        LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent() ;
        Toolbar toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toolbar_settings , root , false) ;
        root.addView(toolbar , 0);

        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the back button: a language change sends the user to a fresh
                // MainActivity.
                if(languageChanged){
                    resetActivity(MainActivity.class);
                }else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen first; after a language change MainActivity is
        // then started on top.
        super.onBackPressed();

        if(languageChanged){
            resetActivity(MainActivity.class);
        }else {
            finish();
        }
    }

    /**
     * Every relaunch carries languageChanged true, and CLEAR_TOP removes activities above an
     * existing instance of cls in the task; this screen finishes before the start request is made.
     */
    private void resetActivity(Class cls){
        Intent intent = new Intent(getApplicationContext() , cls);
        intent.putExtra("languageChanged" , true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }
}
