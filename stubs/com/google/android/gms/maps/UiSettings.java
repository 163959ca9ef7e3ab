// Stand-in for the Google Maps SDK's UiSettings. The stand-in map draws no zoom controls, so there
// is nothing to turn on or off.
package com.google.android.gms.maps;

public final class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
