package com.ralrovik.teleport.ui.my_bookings.fragments.view_on_map;

/**
 * Contract between the map screen and its presenter; the presenter reaches the screen only through
 * ViewOnMapView.
 */
public interface ViewOnMapContract {
    interface ViewOnMapPresenter{

        /**
         * Calls interaction to fetch driver location
         * */
        void getDriverLocation(String jobId,String token);

        void getLatLongFromGivenAddress(String address);

        void onDestroy();
    }

    /**
     * Implemented by ViewOnMapFragment, which hands the progress calls on to its host activity.
     */
    interface ViewOnMapView {
        /**
         * responsible to notify user about progress
         * */
        void showProgress();

        /**
         * responsible to notify user about progress dismiss
         * */
        void dismissProgress();

        /**
         * This method is called if some error occured/thrown
         * @param msg
         * */
        void onLoadingItemFailed(String msg);

        /**
         * This method is called when reponse is fetched successfully
         * @param lat latitude of the location
         * @param lng longitude of the location
         * */
        void setDriverLocation(double lat, double lng);
    }

}
