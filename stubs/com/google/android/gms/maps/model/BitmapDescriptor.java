// Stand-in for the Google Maps SDK's BitmapDescriptor: a default marker's hue, which the stand-in
// map paints the marker's item in.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
