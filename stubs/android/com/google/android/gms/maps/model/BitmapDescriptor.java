/*
 * Stand-in for Google Maps' BitmapDescriptor (play-services-maps can't be had here): a marker icon,
 * kept as the drawable resource it came from.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
