/*
 * Connects the booking view to the interaction that loads data. A fetch request is passed on with
 * the presenter itself as the listener, and each callback is relayed to the view. onSuccess and
 * onFail check the view for null before using it; the progress calls go straight through.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.my_bookings;

import com.ralrovik.teleport.pojo.MyBooking;

import java.util.ArrayList;

public class MyBookingPresenterImpl implements MyBookingContract.MyBookingPresenter, MyBookingInteraction.OnMyBookingListener {

    private MyBookingContract.MyBookingView myBookingView;
    private MyBookingInteraction myBookingInteraction;

    public MyBookingPresenterImpl(MyBookingContract.MyBookingView myBookingView) {
        this.myBookingView = myBookingView;
        myBookingInteraction = new MyBookingInteractionImpl();
    }

    @Override
    public void onFail(String error) {
        if (myBookingView != null) {
            myBookingView.onLoadingItemFailed(error);
        }
    }

    @Override
    public void showProgress() {
        myBookingView.showProgress();
    }

    @Override
    public void dismissProgress() {
        myBookingView.dismissProgress();
    }

    @Override
    public void onSuccess(ArrayList<MyBooking> myBookings) {
        if (myBookingView != null) {
            myBookingView.setMyBooking(myBookings);
        }
    }

    @Override
    public void getMyBooking(String token) {
        // Because the presenter passes itself, the interaction's progress and result callbacks
        // land in the methods above.
        myBookingInteraction.getMyBooking(token, this);
    }

    @Override
    public void onDestroy() {

    }
}
