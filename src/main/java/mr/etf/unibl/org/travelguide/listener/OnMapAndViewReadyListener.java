package mr.etf.unibl.org.travelguide.listener;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * Calls onMapReady once both the map is ready and the map fragment's view has been laid out, so
 * that camera updates that need the view's size (newLatLngBounds) can be made at once.
 */
public class OnMapAndViewReadyListener implements ViewTreeObserver.OnGlobalLayoutListener, OnMapReadyCallback {

    /**
     * Told once, when both the map and its view are ready.
     */
    public interface OnGlobalLayoutAndMapReadyListener {
        void onMapReady(GoogleMap googleMap);
    }

    private final View mapView;
    private final OnGlobalLayoutAndMapReadyListener listener;
    private boolean viewReady;
    private GoogleMap googleMap;

    public OnMapAndViewReadyListener(SupportMapFragment mapFragment, OnGlobalLayoutAndMapReadyListener listener) {
        this.mapView = mapFragment.getView();
        this.listener = listener;
        // A view that already has a size has been laid out and will not be laid out again.
        if (mapView.getWidth() != 0 && mapView.getHeight() != 0) {
            viewReady = true;
        } else {
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        fireIfReady();
    }

    @Override
    public void onGlobalLayout() {
        mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        viewReady = true;
        fireIfReady();
    }

    private void fireIfReady() {
        if (viewReady && googleMap != null) {
            listener.onMapReady(googleMap);
        }
    }
}
