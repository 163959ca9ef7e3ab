// Stand-in for the Google Maps SDK's UiSettings: it keeps the settings, and the stand-in map shows
// no controls.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
