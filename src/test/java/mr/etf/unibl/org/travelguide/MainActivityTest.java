/*
 * Drives the main screen against the seeded sights: the row texts in each language, favourite
 * toggles that survive a restart, live search by name, and the extras sent on a row click.
 * Expected strings are written out literally, so they depend on the contents of places.json.
 */
package mr.etf.unibl.org.travelguide;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ToggleButton;

import org.junit.Test;

import java.util.Arrays;

import mr.etf.unibl.org.travelguide.activity.MainActivity;
import mr.etf.unibl.org.travelguide.activity.SightReviewActivity;
import mr.etf.unibl.org.travelguide.database.entity.Sight;
import mr.etf.unibl.org.travelguide.util.AppController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    private static MainActivity startMain() {
        return start(MainActivity.class, new Intent(context(), MainActivity.class));
    }

    private static RecyclerView list(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.sights_list);
    }

    @Test
    public void listsTheSeededSightsInTheCurrentLanguage() {
        // Four rows, each giving its English name and then the toggle's "☆" text. English applies
        // because no locale is set.
        assertEquals(Arrays.asList("Belgrade Fortress", "☆", "Temple of Saint Sava", "☆",
                "House of the National Assembly", "☆", "The Victor Monument", "☆"), texts(list(startMain())));

        setLocale("sr");
        MainActivity activity = startMain();
        assertEquals("Beogradska tvrđava", texts(list(activity)).get(0));
        // The toolbar title also switches language, because the locale is applied before the title
        // is resolved.
        assertEquals("Turistički vodič kroz Beograd", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void aToggledFavouriteIsStoredAndShownAfterARestart() {
        ((ToggleButton) list(startMain()).getChildAt(1).findViewById(R.id.toggleButtonFavouriteSight)).performClick();

        // Index 1 is the second row's sight. The stored flag is read from the database rather than
        // from the view.
        Sight temple = AppController.appDatabase.sightDAO().getAll().get(1);
        assertEquals("Temple of Saint Sava", temple.getNameEn());
        assertTrue(temple.isFavorite());
        assertFalse(AppController.appDatabase.sightDAO().getAll().get(0).isFavorite());
        // A new activity reloads every sight, so the toggle state here can only come from the
        // stored favorite column.
        RecyclerView restarted = list(startMain());
        assertTrue(((ToggleButton) restarted.getChildAt(1).findViewById(R.id.toggleButtonFavouriteSight)).isChecked());
        assertFalse(((ToggleButton) restarted.getChildAt(0).findViewById(R.id.toggleButtonFavouriteSight)).isChecked());
    }

    @Test
    public void searchNarrowsTheListByNameAndClearingRestoresIt() {
        MainActivity activity = startMain();
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();

        // An uppercase query checks that matching ignores case. Passing false to setQuery fires
        // onQueryTextChange without submitting.
        search.setQuery("MONUMENT", false);
        // Lets the RecyclerView lay out the filtered rows before they are read.
        settle();
        assertEquals(Arrays.asList("The Victor Monument", "☆"), texts(list(activity)));

        search.setQuery("", false);
        settle();
        // An empty query matches all four names again.
        assertEquals(4, list(activity).getChildCount());
    }

    @Test
    public void aRowClickOpensTheSightWithItsExtras() {
        setLocale("sr");
        MainActivity activity = startMain();
        // The third row gives the National Assembly sight, with its Serbian name and description
        // because the locale is "sr".
        list(activity).getChildAt(2).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SightReviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Dom Narodne skupštine", intent.getStringExtra("name"));
        assertEquals("Zgrada parlamenta Srbije, završena 1936. godine.", intent.getStringExtra("description"));
        assertEquals("file:///android_asset/images/sight.png", intent.getStringExtra("image"));
        // A delta of 0 requires an exact match, because the coordinates are passed on unchanged.
        assertEquals(44.8118, intent.getDoubleExtra("lat", 0), 0);
        assertEquals(20.4655, intent.getDoubleExtra("lon", 0), 0);
    }
}
