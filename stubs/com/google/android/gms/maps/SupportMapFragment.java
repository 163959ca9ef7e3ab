// Stand-in for the Google Maps SDK's SupportMapFragment: its view is the stand-in map, a scrolling
// list of the camera line, the open info window and one tappable item per marker.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout mapView = new LinearLayout(getContext());
        mapView.setOrientation(LinearLayout.VERTICAL);
        map = new GoogleMap(mapView);
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(mapView);
        return scrollView;
    }

    /**
     * Like the real map, the callback comes later, from the main thread's queue.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
