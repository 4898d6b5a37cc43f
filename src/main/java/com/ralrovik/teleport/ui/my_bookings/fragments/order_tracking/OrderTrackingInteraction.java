/*
 * Fetches an order's tracking status and reports back through the listener: progress start and
 * end, then either a failure message or a status with a message.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.order_tracking;

public interface OrderTrackingInteraction {

    void getTrackingStatus(String orderId, OnOrderTrackingListener onOrderTrackingListener);

    interface OnOrderTrackingListener {

        void showProgress();

        void dismissProgress();

        void onFail(String message);

        void onSuccess(int orderStatus, String message);

    }

}
