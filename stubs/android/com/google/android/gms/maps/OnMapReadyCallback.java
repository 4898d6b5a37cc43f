/*
 * Stand-in for Google Maps' OnMapReadyCallback (play-services-maps needs Google Play services and map
 * tiles, which can't be had here): told when the stand-in map of a MapView or SupportMapFragment is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
