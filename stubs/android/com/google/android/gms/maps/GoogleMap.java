/*
 * Stand-in for Google Maps' GoogleMap (no Google Play services or map tiles here): it keeps the markers
 * and the camera it is given and has its MapView show them as plain text, one line each.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoogleMap {

    /** Told once the map has been drawn. */
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;

    GoogleMap(MapView view) {
        this.view = view;
        show();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        show();
    }

    /** The text map is drawn at once, so the callback comes on the next turn of the main looper. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
    }

    private void show() {
        StringBuilder text = new StringBuilder("Map");
        if (camera != null) {
            text.append("\nCamera: ");
            if (camera.bounds != null) {
                text.append(point(camera.bounds.southwest)).append(" to ").append(point(camera.bounds.northeast));
            } else {
                text.append(point(camera.target)).append(String.format(Locale.US, " zoom %.0f", camera.zoom));
            }
        }
        for (MarkerOptions marker : markers) {
            text.append("\nMarker: ").append(point(marker.getPosition()));
        }
        view.setText(text);
    }

    private static String point(LatLng latLng) {
        return String.format(Locale.US, "%.5f, %.5f", latLng.latitude, latLng.longitude);
    }
}
