/*
 * Pairs the order tracking view, which receives progress, errors and a status code with a message,
 * with the presenter it asks to fetch them.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.order_tracking;

public interface OrderTrackingContract {

    interface OrderTrackingView {

        void showProgress();

        void dismissProgress();

        void onLoadingItemFailed(String error);

        void onGetTrackingStatus(int status, String message);

    }

    interface OrderTrackingPresenter {

        void getTrackingStatus(String orderId);

        void onDestroy();

    }

}
