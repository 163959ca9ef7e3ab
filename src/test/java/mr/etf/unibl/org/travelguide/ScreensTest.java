/*
 * Robolectric tests that start the app's screens from hand-built intents, then check the views
 * they fill and the intents they start. A single loop covers the detail screens, walking DETAILS
 * and NAMES together so each activity is checked against view ids built from its prefix. The
 * settings tests tap rows of the preference list and read the result back from the "util" shared
 * preferences. The language test then starts, one after another, the activities whose intents were
 * recorded.
 */
package mr.etf.unibl.org.travelguide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import mr.etf.unibl.org.travelguide.activity.AboutActivity;
import mr.etf.unibl.org.travelguide.activity.AttractionReviewActivity;
import mr.etf.unibl.org.travelguide.activity.EventReviewActivity;
import mr.etf.unibl.org.travelguide.activity.GoogleMapsActivity;
import mr.etf.unibl.org.travelguide.activity.HotelReviewActivity;
import mr.etf.unibl.org.travelguide.activity.InstitutionReviewActivity;
import mr.etf.unibl.org.travelguide.activity.MainActivity;
import mr.etf.unibl.org.travelguide.activity.NewsReviewActivity;
import mr.etf.unibl.org.travelguide.activity.SettingsPreferenceActivity;
import mr.etf.unibl.org.travelguide.activity.SightReviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTest {

    /**
     * Kept in step with NAMES: index i pairs an activity with the prefix of its view ids, so index
     * 0 pairs SightReviewActivity with "sightNameDetail" and the like. Reordering one list alone
     * breaks every lookup.
     */
    private static final List<Class<? extends Activity>> DETAILS = Arrays.asList(SightReviewActivity.class,
            AttractionReviewActivity.class, InstitutionReviewActivity.class, EventReviewActivity.class, HotelReviewActivity.class);
    private static final String[] NAMES = {"sight", "attraction", "institution", "event", "hotel"};

    /**
     * Ids are looked up by name because they are built from a prefix at run time. getIdentifier
     * gives 0 for an unknown name, and the view lookup that follows then finds nothing.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Taps a row of the settings list, as a user does. */
    private static void clickPreference(SettingsPreferenceActivity settings, int position) {
        ListView list = settings.getListView();
        // getChildAt counts only rows that are laid out, so position must be a row already on
        // screen; the id passed is the position too.
        list.performItemClick(list.getChildAt(position), position, position);
        settle();
    }

    @Test
    public void aDetailsScreenShowsItsExtrasAndOffersTheMapOnlyWithAPosition() {
        for (int i = 0; i < DETAILS.size(); i++) {
            // The first run has no lat or lon. The description holds markup and the characters the
            // check below cares about.
            Intent intent = new Intent(context(), DETAILS.get(i)).putExtra("name", "Ada Ciganlija")
                    .putExtra("image", "file:///android_asset/images/attraction.png").putExtra("description", "A river <b>island</b>, 100% green: beach #7");
            Activity fromMap = start(DETAILS.get(i), intent);
            assertEquals("Ada Ciganlija", ((TextView) fromMap.findViewById(id(fromMap, NAMES[i] + "NameDetail"))).getText().toString());
            // Given as it is, not as a URL, in which "#" would end the text and "%" start an escape.
            assertEquals("<html><body style=\"text-align:justify\"> A river <b>island</b>, 100% green: beach #7 </body></html>",
                    shadowOf((WebView) fromMap.findViewById(id(fromMap, NAMES[i] + "DescriptionDetail"))).getLastLoadDataWithBaseURL().data);
            assertEquals(View.VISIBLE, fromMap.findViewById(id(fromMap, NAMES[i] + "DetailsHolder")).getVisibility());
            // With no position the map action must be absent from the toolbar menu, not merely
            // hidden.
            assertNull(((Toolbar) fromMap.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_look_at_map));
            shadowOf(fromMap).clickMenuItem(android.R.id.home);
            assertTrue(fromMap.isFinishing());

            // The same intent now also carries a position, so name, image and description stay as
            // above and only the map action should change.
            Activity fromList = start(DETAILS.get(i), intent.putExtra("lat", 44.7872).putExtra("lon", 20.4087));
            assertTrue(((Toolbar) fromList.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_look_at_map).isVisible());
            shadowOf(fromList).clickMenuItem(R.id.action_look_at_map);
            Intent map = shadowOf(fromList).getNextStartedActivity();
            assertEquals(GoogleMapsActivity.class.getName(), map.getComponent().getClassName());
            // A delta of 0 asks for the exact coordinates, and the default of 0 makes a missing
            // extra fail the check.
            assertEquals(44.7872, map.getDoubleExtra("lat", 0), 0);
            assertEquals(20.4087, map.getDoubleExtra("lon", 0), 0);
        }
    }

    @Test
    public void newsLoadsItsLink() {
        Activity news = start(NewsReviewActivity.class, new Intent(context(), NewsReviewActivity.class)
                .putExtra("title", "BEMUS opens").putExtra("image", "").putExtra("date", "2026-10-01")
                .putExtra("description", "").putExtra("link", "http://127.0.0.1/news/bemus"));
        // The empty description is not what is shown here: the web view is expected to load the
        // link as a URL.
        assertEquals("http://127.0.0.1/news/bemus", shadowOf((WebView) news.findViewById(R.id.newsDescriptionDetail)).getLastLoadedUrl());
    }

    @Test
    public void aboutPagesLeftAndRightWithinItsThreeImages() {
        AboutActivity about = start(AboutActivity.class, new Intent(context(), AboutActivity.class));
        ViewPager pager = (ViewPager) about.findViewById(R.id.pager);
        // Pages run 0 to 2 and the pager starts at 0. Right goes to 1, then 2, then stays at 2 on
        // the last page; left then goes to 1, 0 and stays at 0.
        int[] afterRight = {1, 2, 2};
        for (int page : afterRight) {
            about.findViewById(R.id.right_nav).performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        int[] afterLeft = {1, 0, 0};
        for (int page : afterLeft) {
            about.findViewById(R.id.left_nav).performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        assertTrue(shadowOf((WebView) about.findViewById(R.id.aboutCityDescription)).getLastLoadData().data
                .contains(about.getString(R.string.about_details)));
    }

    @Test
    public void choosingSerbianStoresItAndLeavingRestartsTheList() {
        SettingsPreferenceActivity settings = start(SettingsPreferenceActivity.class, new Intent(context(), SettingsPreferenceActivity.class));
        // Row 0 opens a dialog list; picking its item 1 is expected to store "sr" under "locale".
        clickPreference(settings, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        settle();
        assertEquals("sr", context().getSharedPreferences("util", Context.MODE_PRIVATE).getString("locale", null));

        // Robolectric records a started activity instead of launching it, so the restarted
        // settings screen is started here from that intent.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsPreferenceActivity.class.getName(), restart.getComponent().getClassName());
        SettingsPreferenceActivity serbian = start(SettingsPreferenceActivity.class, restart);
        assertEquals("Srpski", serbian.findPreference("language").getSummary());
        serbian.onBackPressed();
        Intent main = shadowOf(serbian).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The first sight appearing under its Serbian name shows that the stored locale reached
        // the main list.
        assertEquals("Beogradska tvrđava", texts(start(MainActivity.class, main).findViewById(R.id.sights_list)).get(0));
    }

    @Test
    public void theNewsCachingCheckboxIsStored() {
        SettingsPreferenceActivity settings = start(SettingsPreferenceActivity.class, new Intent(context(), SettingsPreferenceActivity.class));
        CheckBoxPreference caching = (CheckBoxPreference) settings.findPreference("cachingNewsData");
        assertTrue(caching.isChecked());
        for (boolean value : new boolean[]{false, true}) {
            clickPreference(settings, 1);
            assertEquals(value, caching.isChecked());
            // Defaulting to the opposite value makes a missing key fail instead of pass. The loop
            // expects false after the first tap and true after the second.
            assertEquals(value, context().getSharedPreferences("util", Context.MODE_PRIVATE).getBoolean("cachingNewsData", !value));
        }
    }
}
