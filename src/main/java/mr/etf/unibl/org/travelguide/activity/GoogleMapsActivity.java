/*
 * Shows places from the app database (institutions, attractions, sights, hotels and events) as map
 * markers, and opens the matching review screen when a marker's info window is tapped. Each
 * category gets its own marker colour, and each marker is titled with the name field for the
 * stored language. onCreate applies the locale, builds the toolbar and marker colours, and notes
 * any coordinates passed in. onMapReady then adds the markers, fits the camera to a fixed box and,
 * when coordinates were passed, opens that marker's window. Rendering an info window finds the
 * item behind the marker and stores it in a lastSelected field, which onInfoWindowClick reads to
 * build the intent.
 */
package mr.etf.unibl.org.travelguide.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mr.etf.unibl.org.travelguide.R;
import mr.etf.unibl.org.travelguide.database.entity.Attraction;
import mr.etf.unibl.org.travelguide.database.entity.Event;
import mr.etf.unibl.org.travelguide.database.entity.Hotel;
import mr.etf.unibl.org.travelguide.database.entity.Institution;
import mr.etf.unibl.org.travelguide.database.entity.Sight;
import mr.etf.unibl.org.travelguide.listener.OnMapAndViewReadyListener;
import mr.etf.unibl.org.travelguide.util.AppController;

/**
 * Acts as its own listener for marker clicks and for info window clicks and closes; all three are
 * registered on the map in onMapReady.
 */
public class GoogleMapsActivity extends AppCompatActivity implements GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnInfoWindowCloseListener,
        OnMapAndViewReadyListener.OnGlobalLayoutAndMapReadyListener {

    /**
     * Corners of the box the camera is fitted to when the map first loads; the bounds builder
     * takes the smallest box holding both points, so both fall inside the first view.
     */
    private static final LatLng NORTHEAST_BOUND = new LatLng(44.831318, 20.554941);
    private static final LatLng SOUTHWEST_BOUND = new LatLng(44.735308, 20.294703);

    /**
     * Item behind the info window rendered last. After a render at most one of these five is
     * non-null, because render clears all five and then sets one on the first coordinate match.
     */
    private Attraction lastSelectedAttraction;
    private Institution lastSelectedInstitution;
    private Sight lastSelectedSight;
    private Hotel lastSelectedHotel;
    private Event lastSelectedEvent;
    /**
     * Marker colours as "#rrggbb" strings, built in onCreate and turned into hues by
     * getMarkerIcon.
     */
    private String colorMarkerAttraction;
    private String colorMarkerInstitution;
    private String colorMarkerSight;
    private String colorMarkerHotel;
    private String colorMarkerEvent;
    /**
     * Language code read from preferences in onCreate; only "en" and "sr" add markers or build
     * review intents, and any other value adds no markers.
     */
    private String language = "en";
    private GoogleMap gMap;
    /**
     * Set when the activity was started with coordinate extras; onMapReady then zooms to the
     * marker at exactly those coordinates.
     */
    private boolean reviewItem = false;
    private double latReviewItem, lonReviewItem;

    /**
     * Filled from the database by addMarkersToMap and searched by render to map a marker back to
     * its item.
     */
    private List<Attraction> attractions = new ArrayList<>();
    private List<Institution> institutions = new ArrayList<>();
    private List<Sight> sights = new ArrayList<>();
    private List<Hotel> hotels = new ArrayList<>();
    private List<Event> events = new ArrayList<>();

    /**
     * Every marker added to the map, in insertion order; render only resolves markers found here,
     * and onMapReady searches it for the review position.
     */
    private final List<Marker> gMarkerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_maps);

        // The locale chosen in app preferences is applied to this activity's resources, so strings
        // looked up afterwards, such as the toolbar title and the map's content description,
        // follow it.
        SharedPreferences prefs = getSharedPreferences("util", MODE_PRIVATE);
        language = prefs.getString("locale", "en");
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        // Configuration.setLocale exists from API 17; older versions set the public locale field
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            config.setLocale(myLocale);
        else
            config.locale = myLocale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.action_map);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().
                findFragmentById(R.id.map);

        // Hands the map fragment and this activity to the listener, which delivers the map to
        // onMapReady.
        new OnMapAndViewReadyListener(mapFragment, this);

        // A review screen passes the item's position as "lat" and "lon" extras; the presence of
        // "lat" alone switches on review mode.
        Intent check = getIntent();
        if (check != null &&
                check.getExtras() != null &&
                check.getExtras().containsKey("lat")) {
            reviewItem = true;
            latReviewItem = getIntent().getExtras().getDouble("lat");
            lonReviewItem = getIntent().getExtras().getDouble("lon");
        }

        // The alpha byte is masked off before formatting, e.g. 0xFF3366CC & 0x00ffffff gives
        // 0x3366CC and the string "#3366cc", which Color.parseColor in getMarkerIcon reads back.
        colorMarkerAttraction =
                "#"+Integer.toHexString(ContextCompat.getColor(this, R.color.colorMarkerAttraction) & 0x00ffffff);
        colorMarkerInstitution = "#"+Integer.toHexString(ContextCompat.getColor(this, R.color.colorMarkerInstitution) & 0x00ffffff);
        colorMarkerSight = "#"+Integer.toHexString(ContextCompat.getColor(this, R.color.colorMarkerSight) & 0x00ffffff);
        colorMarkerHotel = "#"+Integer.toHexString(ContextCompat.getColor(this, R.color.colorMarkerHotel) & 0x00ffffff);
        colorMarkerEvent = "#"+Integer.toHexString(ContextCompat.getColor(this, R.color.colorMarkerEvent) & 0x00ffffff);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the map and returns to the previous screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs once the map is available. Markers must be added before the review search below,
     * because that search walks gMarkerList.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        gMap = googleMap;
        gMap.getUiSettings().setZoomControlsEnabled(false);
        addMarkersToMap();
        // The adapter's render step is what fills the lastSelected fields that onInfoWindowClick
        // relies on.
        gMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(this));
        gMap.setOnMarkerClickListener(this);
        gMap.setOnInfoWindowClickListener(this);
        gMap.setOnInfoWindowCloseListener(this);
        gMap.setContentDescription(getResources().getString(R.string.action_map));

        // The builder grows a box around both corners, and newLatLngBounds with 50 pixels of
        // padding fits that box into the map view, which needs the view to have a size already.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(NORTHEAST_BOUND)
                .include(SOUTHWEST_BOUND)
                .build();
        gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        if(reviewItem){
            for(Marker m : gMarkerList){
                // Matching uses exact double equality, so it finds the marker only when the extras
                // carry the same values stored for the item; the first match wins.
                if(m.getPosition().longitude==lonReviewItem &&m.getPosition().latitude==latReviewItem){
                    m.showInfoWindow();
                    // Zoom 12 is closer than the bounds view, and animateCamera moves smoothly
                    // from that overview to the marker.
                    gMap.animateCamera(CameraUpdateFactory.newLatLngZoom(m.getPosition(),12));
                    break;
                }
            }
        }
    }

    /**
     * Loads all five tables and adds one marker per row, category by category, titled with the
     * NameEn or NameSr field according to language.
     */
    private void addMarkersToMap(){
        institutions = AppController.appDatabase.institutionDAO().getAll();
        attractions = AppController.appDatabase.attractionDAO().getAll();
        sights = AppController.appDatabase.sightDAO().getAll();
        hotels = AppController.appDatabase.hotelDAO().getAll();
        events = AppController.appDatabase.eventDAO().getAll();

        // The switch picks only the name getter; positions and colours are the same in both
        // branches.
        switch(language){
            case "en":
                for(Institution inst : institutions){
                    Marker marker = gMap.addMarker(new MarkerOptions().
                            position(new LatLng(inst.getLatitude(), inst.getLongitude())).
                            title(inst.getNameEn()).
                            icon(getMarkerIcon(colorMarkerInstitution))
                    );
                    gMarkerList.add(marker);
                }
                for(Attraction attr : attractions){
                    Marker marker = gMap.addMarker(new MarkerOptions().
                            position(new LatLng(attr.getLatitude(), attr.getLongitude())).
                            title(attr.getNameEn()).
                            icon(getMarkerIcon(colorMarkerAttraction))
                    );
                    gMarkerList.add(marker);
                }
                for(Sight sight : sights){
                    Marker marker = gMap.addMarker(new MarkerOptions().
                            position(new LatLng(sight.getLatitude(), sight.getLongitude())).
                            title(sight.getNameEn()).
                            icon(getMarkerIcon(colorMarkerSight))
                    );
                    gMarkerList.add(marker);
                }
                for(Hotel hotel : hotels){
                    Marker marker = gMap.addMarker(new MarkerOptions().
                            position(new LatLng(hotel.getLatitude(), hotel.getLongitude())).
                            title(hotel.getNameEn()).
                            icon(getMarkerIcon(colorMarkerHotel))
                    );
                    gMarkerList.add(marker);
                }
                for(Event event : events){
                    Marker marker = gMap.addMarker(new MarkerOptions().
                            position(new LatLng(event.getLatitude(), event.getLongitude())).
                            title(event.getNameEn()).
                            icon(getMarkerIcon(colorMarkerEvent))
                    );
                    gMarkerList.add(marker);
                }
                break;
            case "sr":
                for(Institution inst : institutions){
                    Marker marker = gMap.addMarker(new MarkerOptions().
                            position(new LatLng(inst.getLatitude(), inst.getLongitude())).
                            title(inst.getNameSr()).
                            icon(getMarkerIcon(colorMarkerInstitution))
                    );
                    gMarkerList.add(marker);
                }
                for(Attraction attr : attractions){
                    Marker marker = gMap.addMarker(new MarkerOptions().
                            position(new LatLng(attr.getLatitude(), attr.getLongitude())).
                            title(attr.getNameSr()).
                            icon(getMarkerIcon(colorMarkerAttraction))
                    );
                    gMarkerList.add(marker);
                }
                for(Sight sight : sights){
                    Marker marker = gMap.addMarker(new MarkerOptions().
                            position(new LatLng(sight.getLatitude(), sight.getLongitude())).
                            title(sight.getNameSr()).
                            icon(getMarkerIcon(colorMarkerSight))
                    );
                    gMarkerList.add(marker);
                }
                for(Hotel hotel : hotels){
                    Marker marker = gMap.addMarker(new MarkerOptions().
                            position(new LatLng(hotel.getLatitude(), hotel.getLongitude())).
                            title(hotel.getNameSr()).
                            icon(getMarkerIcon(colorMarkerHotel))
                    );
                    gMarkerList.add(marker);
                }
                for(Event event : events){
                    Marker marker = gMap.addMarker(new MarkerOptions().
                            position(new LatLng(event.getLatitude(), event.getLongitude())).
                            title(event.getNameSr()).
                            icon(getMarkerIcon(colorMarkerEvent))
                    );
                    gMarkerList.add(marker);
                }
                break;
            default:break;
        }
    }

    /**
     * Only the hue of the colour survives, because the default pin is tinted by hue alone and
     * saturation and brightness are dropped. For "#ff0000", colorToHSV gives hue 0, a red pin; for
     * "#0000ff" it gives 240.
     */
    public BitmapDescriptor getMarkerIcon(String color) {
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }

    /**
     * Supplies the view shown inside the info window frame and, while doing so, records which item
     * the marker stands for; one inflated view is reused and refilled for every marker.
     */
    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        private final View mContents;
        private Context context;

        CustomInfoWindowAdapter(Context context) {
            // Inflated once with no parent; getInfoContents fills and returns this same instance
            // on each call.
            mContents = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
            this.context = context;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            render(marker, mContents);
            return mContents;
        }

        /**
         * Looks the marker up in gMarkerList, then finds the item at the same coordinates by
         * checking institutions, attractions, sights, hotels and events in that order. The first
         * match sets its lastSelected field and badge icon, so of two items sharing a position the
         * earlier category is the one selected.
         */
        private void render(Marker marker, View view) {
            String title = marker.getTitle();

            ImageView badge = ((ImageView) view.findViewById(R.id.badge));
            LatLng latlgMarker = null;

            // A marker not in gMarkerList leaves latlgMarker null, so no item is selected and only
            // the title is drawn.
            for(Marker m : gMarkerList){
                if(marker.equals(m)){
                    latlgMarker = marker.getPosition();
                    break;
                }
            }

            // All selections are cleared first so a selection from an earlier window never
            // outlives a new render.
            lastSelectedInstitution = null;
            lastSelectedAttraction = null;
            lastSelectedSight = null;
            lastSelectedHotel = null;
            lastSelectedEvent = null;

            // the item behind the marker is found by its exact coordinates
            if(latlgMarker!=null){
                // found stops later categories from replacing an earlier match.
                boolean found = false;
                for(Institution i : institutions){
                    if(i.getLatitude()==latlgMarker.latitude && i.getLongitude()==latlgMarker.longitude){
                        lastSelectedInstitution = i;
                        badge.setImageResource(R.drawable.ic_action_institution);
                        found = true;
                        break;
                    }
                }
                if(!found){
                    for(Attraction a : attractions){
                        if(a.getLatitude()==latlgMarker.latitude && a.getLongitude()==latlgMarker.longitude){
                            lastSelectedAttraction = a;
                            badge.setImageResource(R.drawable.ic_action_attraction);
                            found = true;
                            break;
                        }
                    }
                }
                if(!found){
                    for(Sight s : sights){
                        if(s.getLatitude()==latlgMarker.latitude && s.getLongitude()==latlgMarker.longitude){
                            lastSelectedSight = s;
                            badge.setImageResource(R.drawable.ic_action_sight);
                            found = true;
                            break;
                        }
                    }
                }
                if(!found){
                    for(Hotel h : hotels){
                        if(h.getLatitude()==latlgMarker.latitude && h.getLongitude()==latlgMarker.longitude){
                            lastSelectedHotel = h;
                            badge.setImageResource(R.drawable.ic_action_hotel);
                            found = true;
                            break;
                        }
                    }
                }
                if(!found){
                    for(Event e : events){
                        if(e.getLatitude()==latlgMarker.latitude && e.getLongitude()==latlgMarker.longitude){
                            lastSelectedEvent = e;
                            badge.setImageResource(R.drawable.ic_action_event);
                            break;
                        }
                    }
                }
            }

            // The title is shown in the primary colour through a span over the whole text. A
            // marker without a title clears the field, since the view is shared between markers.
            if (title != null) {
                SpannableString titleText = new SpannableString(title);
                titleText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, titleText.length(), 0);
                ((TextView) view.findViewById(R.id.titleMarker)).setText(titleText);
            } else {
                ((TextView) view.findViewById(R.id.titleMarker)).setText("");
            }

        }
    }

    /**
     * Builds an intent for the review screen of the item that render selected, passing its name,
     * image and description in the current language. No "lat" extra is passed, which is how
     * HotelReviewActivity tells that it was opened from the map and hides its map action.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        Intent intent = null;

        switch (language){
            case "en":
                // The checks may run in any order, because render leaves at most one selection
                // set.
                if(lastSelectedInstitution!=null){
                    intent = new Intent(this, InstitutionReviewActivity.class);
                    intent.putExtra("name", lastSelectedInstitution.getNameEn());
                    intent.putExtra("image", lastSelectedInstitution.getImage());
                    intent.putExtra("description", lastSelectedInstitution.getDescriptionEn());
                }
                else if(lastSelectedAttraction!=null){
                    intent = new Intent(this, AttractionReviewActivity.class);
                    intent.putExtra("name", lastSelectedAttraction.getNameEn());
                    intent.putExtra("image", lastSelectedAttraction.getImage());
                    intent.putExtra("description", lastSelectedAttraction.getDescriptionEn());
                }
                else if(lastSelectedEvent!=null){
                    intent = new Intent(this, EventReviewActivity.class);
                    intent.putExtra("name", lastSelectedEvent.getNameEn());
                    intent.putExtra("image", lastSelectedEvent.getImage());
                    intent.putExtra("description", lastSelectedEvent.getDescriptionEn());
                }
                else if(lastSelectedHotel!=null){
                    intent = new Intent(this, HotelReviewActivity.class);
                    intent.putExtra("name", lastSelectedHotel.getNameEn());
                    intent.putExtra("image", lastSelectedHotel.getImage());
                    intent.putExtra("description", lastSelectedHotel.getDescriptionEn());
                }
                else if(lastSelectedSight!=null){
                    intent = new Intent(this, SightReviewActivity.class);
                    intent.putExtra("name", lastSelectedSight.getNameEn());
                    intent.putExtra("image", lastSelectedSight.getImage());
                    intent.putExtra("description", lastSelectedSight.getDescriptionEn());
                }
                break;
            case "sr":
                if(lastSelectedInstitution!=null){
                    intent = new Intent(this, InstitutionReviewActivity.class);
                    intent.putExtra("name", lastSelectedInstitution.getNameSr());
                    intent.putExtra("image", lastSelectedInstitution.getImage());
                    intent.putExtra("description", lastSelectedInstitution.getDescriptionSr());
                }
                else if(lastSelectedAttraction!=null){
                    intent = new Intent(this, AttractionReviewActivity.class);
                    intent.putExtra("name", lastSelectedAttraction.getNameSr());
                    intent.putExtra("image", lastSelectedAttraction.getImage());
                    intent.putExtra("description", lastSelectedAttraction.getDescriptionSr());
                }
                else if(lastSelectedEvent!=null){
                    intent = new Intent(this, EventReviewActivity.class);
                    intent.putExtra("name", lastSelectedEvent.getNameSr());
                    intent.putExtra("image", lastSelectedEvent.getImage());
                    intent.putExtra("description", lastSelectedEvent.getDescriptionSr());
                }
                else if(lastSelectedHotel!=null){
                    intent = new Intent(this, HotelReviewActivity.class);
                    intent.putExtra("name", lastSelectedHotel.getNameSr());
                    intent.putExtra("image", lastSelectedHotel.getImage());
                    intent.putExtra("description", lastSelectedHotel.getDescriptionSr());
                }
                else if(lastSelectedSight!=null){
                    intent = new Intent(this, SightReviewActivity.class);
                    intent.putExtra("name", lastSelectedSight.getNameSr());
                    intent.putExtra("image", lastSelectedSight.getImage());
                    intent.putExtra("description", lastSelectedSight.getDescriptionSr());
                }
                break;
            default:break;
        }

        // Cleared after each click, then the window is rendered again, which selects its item anew
        // for a second click on the same window.
        lastSelectedInstitution = null;
        lastSelectedAttraction = null;
        lastSelectedSight = null;
        lastSelectedHotel = null;
        lastSelectedEvent = null;
        marker.showInfoWindow();

        // intent stays null when nothing was selected or the language is neither "en" nor "sr",
        // and then nothing opens.
        if (intent != null)
            startActivity(intent);
    }

    /**
     * Nothing to do on close; selections are reset by the next render instead.
     */
    @Override
    public void onInfoWindowClose(Marker marker) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

}
