// Stand-in for the Google Maps SDK's CameraUpdate: the bounds, or the target and zoom, that a
// camera move goes to, as the stand-in map shows them.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final String description;

    CameraUpdate(LatLngBounds bounds, int padding) {
        description = "Camera: " + text(bounds.southwest) + " to " + text(bounds.northeast) + ", padding " + padding;
    }

    CameraUpdate(LatLng target, float zoom) {
        description = "Camera: " + text(target) + ", zoom " + zoom;
    }

    private static String text(LatLng position) {
        return position.latitude + "," + position.longitude;
    }

    @Override
    public String toString() {
        return description;
    }
}
