// Stand-in for the Google Maps SDK's GoogleMap, whose map is drawn by Google Play services. This
// one lists each marker in the map view as an item with its title in its hue; a tap on it shows the
// marker's info window above the items, and a tap on that window is reported. The camera line shows
// where the camera was last moved.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final LinearLayout mapView;
    private final TextView camera;
    private final FrameLayout infoWindow;
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnInfoWindowCloseListener onInfoWindowCloseListener;
    private Marker shownMarker;

    GoogleMap(LinearLayout mapView) {
        this.mapView = mapView;
        camera = new TextView(mapView.getContext());
        infoWindow = new FrameLayout(mapView.getContext());
        mapView.addView(camera);
        mapView.addView(infoWindow);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options, this);
        TextView item = new TextView(mapView.getContext());
        item.setText(options.getTitle());
        item.setTextColor(Color.BLACK);
        item.setBackgroundColor(Color.HSVToColor(new float[]{options.getIcon().hue, 0.45f, 1f}));
        item.setPadding(24, 24, 24, 24);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the default only opens the info window, whereas the real map also moves the
                // camera to centre the marker.
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 2;
        mapView.addView(item, params);
        return marker;
    }

    /**
     * Puts the adapter's window, else its contents, else the title into the map view, in place of
     * the window shown before, which is reported closed.
     */
    public void showInfoWindow(final Marker marker) {
        if (shownMarker != null && shownMarker != marker && onInfoWindowCloseListener != null) {
            onInfoWindowCloseListener.onInfoWindowClose(shownMarker);
        }
        shownMarker = marker;
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                // Contents are shown bare here; the real map wraps them in its default window
                // frame.
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            TextView title = new TextView(mapView.getContext());
            title.setText(marker.getTitle());
            window = title;
        }
        if (window.getParent() != null) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        infoWindow.removeAllViews();
        infoWindow.addView(window);
        infoWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        onInfoWindowCloseListener = listener;
    }

    public void setContentDescription(String description) {
        mapView.setContentDescription(description);
    }

    public void moveCamera(CameraUpdate update) {
        camera.setText(update.toString());
    }

    /**
     * Sets the camera line at once, like moveCamera, whereas the real map animates the move over
     * time.
     */
    public void animateCamera(CameraUpdate update) {
        camera.setText(update.toString());
    }
}
