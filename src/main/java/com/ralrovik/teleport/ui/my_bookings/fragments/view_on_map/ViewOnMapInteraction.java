/*
 * Data layer for the map screen. Each request finishes asynchronously and reports back through
 * OnViewOnMapListener: progress changes, a failure message, driver coordinates, or a point
 * geocoded from an address.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.view_on_map;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

public interface ViewOnMapInteraction {
    void getDriverLocation(String jobId,String token, OnViewOnMapListener onViewOnMapListener);

    void getLatLongFromGivenAddress(Context context, String address, OnViewOnMapListener onViewOnMapListener);

    interface OnViewOnMapListener{
        void showProgress();
        void dismissProgress();
        void onFail(String msg);
        void onSuccess(double lat, double lng);
        void onSuccessGetLocationFromAddress(LatLng latLng);

    }
}
