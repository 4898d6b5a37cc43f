/*
 * Links the map fragment to ViewOnMapInteractionImpl. View calls become interaction requests with
 * this presenter as the listener, and listener callbacks go back to the view. onFail and onSuccess
 * skip the view when it is null.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.view_on_map;

import com.google.android.gms.maps.model.LatLng;

public class ViewOnMapPresenterImpl implements ViewOnMapContract.ViewOnMapPresenter, ViewOnMapInteraction.OnViewOnMapListener {
    private ViewOnMapInteraction viewOnMapInteraction;
    private ViewOnMapContract.ViewOnMapView viewOnMapView;

    public ViewOnMapPresenterImpl(ViewOnMapContract.ViewOnMapView viewOnMapView){
        this.viewOnMapView = viewOnMapView;
        viewOnMapInteraction = new ViewOnMapInteractionImpl();
    }
    @Override
    public void onFail(String msg) {
        if (viewOnMapView!=null){
            viewOnMapView.onLoadingItemFailed(msg);
        }
    }

    @Override
    public void showProgress() {
        viewOnMapView.showProgress();
    }

    @Override
    public void dismissProgress() {
        viewOnMapView.dismissProgress();
    }

    @Override
    public void onSuccess(double lat, double lng) {
        if (viewOnMapView!=null){
            viewOnMapView.setDriverLocation(lat,lng);
        }
    }

    @Override
    public void onSuccessGetLocationFromAddress(LatLng latLng) {
    }

    @Override
    public void getDriverLocation(String jobId,String token) {
        // Passing this presenter sends the interaction's progress, failure and success callbacks
        // back to it.
        viewOnMapInteraction.getDriverLocation(jobId,token,this);
    }

    @Override
    public void getLatLongFromGivenAddress(String address) {
    }

    @Override
    public void onDestroy() {

    }
}
