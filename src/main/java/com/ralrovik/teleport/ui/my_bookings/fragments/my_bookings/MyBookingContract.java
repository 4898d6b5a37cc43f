/*
 * Defines the two roles for the booking list screen: the presenter fetches bookings with a token,
 * and the view gets progress, results or an error.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.my_bookings;

import com.ralrovik.teleport.pojo.MyBooking;

import java.util.ArrayList;

public interface MyBookingContract {
    interface MyBookingView {
        void showProgress();
        void dismissProgress();
        void setMyBooking(ArrayList<MyBooking> myBookings);
        void onLoadingItemFailed(String error);
    }

    interface MyBookingPresenter {
        void getMyBooking(String token);
        void onDestroy();
    }
}
