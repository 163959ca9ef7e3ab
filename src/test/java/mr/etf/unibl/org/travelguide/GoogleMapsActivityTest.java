/*
 * Checks the map screen against the seeded database. Each place must become a marker titled in the
 * current language. Tapping a marker must show a window with its category badge, and tapping the
 * window must open the matching details screen. A position passed in the intent must move the
 * camera to that place. Titles and extras are read from the database rather than hard-coded; the
 * counts, indices and camera lines are the exceptions.
 */
package mr.etf.unibl.org.travelguide;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mr.etf.unibl.org.travelguide.activity.AttractionReviewActivity;
import mr.etf.unibl.org.travelguide.activity.EventReviewActivity;
import mr.etf.unibl.org.travelguide.activity.GoogleMapsActivity;
import mr.etf.unibl.org.travelguide.activity.HotelReviewActivity;
import mr.etf.unibl.org.travelguide.activity.InstitutionReviewActivity;
import mr.etf.unibl.org.travelguide.activity.SightReviewActivity;
import mr.etf.unibl.org.travelguide.database.AppDatabase;
import mr.etf.unibl.org.travelguide.database.entity.Place;
import mr.etf.unibl.org.travelguide.util.AppController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class GoogleMapsActivityTest extends AppTest {

    /** The places in the order the map adds them: institutions, attractions, sights, hotels, events. */
    private static List<Place> places() {
        // The concatenation order has to match the order in which markers appear, because the
        // tests compare lists by position and index places by category.
        AppDatabase database = AppController.appDatabase;
        List<Place> places = new ArrayList<>();
        places.addAll(database.institutionDAO().getAll());
        places.addAll(database.attractionDAO().getAll());
        places.addAll(database.sightDAO().getAll());
        places.addAll(database.hotelDAO().getAll());
        places.addAll(database.eventDAO().getAll());
        return places;
    }

    private static GoogleMapsActivity startMap(Intent intent) {
        // setClass overrides any component the intent already has, so callers pass bare intents
        // carrying only extras.
        return start(GoogleMapsActivity.class, intent.setClass(context(), GoogleMapsActivity.class));
    }

    /** The stand-in map's view: the camera line, the info window, then one item per marker. */
    private static ViewGroup mapView(GoogleMapsActivity activity) {
        // The first child of the map fragment's container.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.map)).getChildAt(0);
    }

    private static List<String> markerTitles(GoogleMapsActivity activity) {
        List<String> texts = texts(mapView(activity));
        // Drops the camera line at index 0. The rest are marker titles only while no info window
        // is visible.
        return texts.subList(1, texts.size());
    }

    @Test
    public void everyPlaceIsAMarkerTitledInTheCurrentLanguage() {
        List<String> english = new ArrayList<>();
        List<String> serbian = new ArrayList<>();
        for (Place place : places()) {
            english.add(place.getNameEn());
            serbian.add(place.getNameSr());
        }
        // Sixteen places are seeded, which pins the indices used by the other tests.
        assertEquals(16, english.size());
        GoogleMapsActivity activity = startMap(new Intent());
        assertEquals(english, markerTitles(activity));
        // The camera fits the bounds of every marker with a padding of 50.
        assertEquals("Camera: 44.735308,20.294703 to 44.831318,20.554941, padding 50", texts(mapView(activity)).get(0));

        // Stored before the second start, because only a newly started activity reads the
        // preference.
        setLocale("sr");
        assertEquals(serbian, markerTitles(startMap(new Intent())));
    }

    @Test
    public void aMarkersWindowShowsItsBadgeAndTitleAndItsTapOpensThePlace() {
        setLocale("sr");
        GoogleMapsActivity activity = startMap(new Intent());
        ViewGroup mapView = mapView(activity);
        List<Place> places = places();
        // The first place of each category, with its badge and details screen.
        int[] indices = {0, 3, 6, 10, 13};
        int[] badges = {R.drawable.ic_action_institution, R.drawable.ic_action_attraction,
                R.drawable.ic_action_sight, R.drawable.ic_action_hotel, R.drawable.ic_action_event};
        List<Class<?>> screens = Arrays.<Class<?>>asList(InstitutionReviewActivity.class, AttractionReviewActivity.class,
                SightReviewActivity.class, HotelReviewActivity.class, EventReviewActivity.class);
        for (int i = 0; i < indices.length; i++) {
            Place place = places.get(indices[i]);
            // Offset by 2 because child 0 is the camera line and child 1 is the info window.
            mapView.getChildAt(2 + indices[i]).performClick();
            // The info window's content view is the first child of item 1.
            View window = ((ViewGroup) mapView.getChildAt(1)).getChildAt(0);
            assertEquals(place.getNameSr(), ((TextView) window.findViewById(R.id.titleMarker)).getText().toString());
            // Identifies the badge by the drawable resource it was created from.
            assertEquals(badges[i], shadowOf(((ImageView) window.findViewById(R.id.badge)).getDrawable()).getCreatedFromResId());

            // Tapping the window item starts the details screen for the marker it shows.
            mapView.getChildAt(1).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
            assertEquals(place.getNameSr(), intent.getStringExtra("name"));
            assertEquals(place.getImage(), intent.getStringExtra("image"));
            assertEquals(place.getDescriptionSr(), intent.getStringExtra("description"));
            // Unlike a click in the main list, the window sends no position extras.
            assertFalse(intent.hasExtra("lat"));
        }
    }

    @Test
    public void openedWithAPlacesPositionTheMapShowsItsWindowAndZoomsToIt() {
        // Index 11 is the second hotel.
        Place hotel = places().get(11);
        GoogleMapsActivity activity = startMap(new Intent()
                .putExtra("lat", hotel.getLatitude()).putExtra("lon", hotel.getLongitude()));

        List<String> texts = texts(mapView(activity));
        // The camera centres on the given position at zoom 12. No locale is set in this test, so
        // the window shows the English name.
        assertEquals("Camera: 44.8079,20.4753, zoom 12.0", texts.get(0));
        assertEquals(hotel.getNameEn(), texts.get(1));
    }
}
