/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps can't be had here): marker icons
 * from the app's drawables.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
