/*
 * Declares how bookings are loaded: a fetch by token that reports progress, a parsed list or an
 * error message through a listener.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.my_bookings;

import com.ralrovik.teleport.pojo.MyBooking;

import java.util.ArrayList;

public interface MyBookingInteraction {
    interface OnMyBookingListener {
        void showProgress();
        void dismissProgress();
        void onSuccess(ArrayList<MyBooking> myBookings);
        void onFail(String error);
    }

    void getMyBooking(String token, OnMyBookingListener onMyBookingListener);
}
