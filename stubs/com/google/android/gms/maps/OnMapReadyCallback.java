// Stand-in for the Google Maps SDK (com.google.android.gms.maps), which needs Google Play services
// and Google's servers and cannot run here. Only the members the app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
