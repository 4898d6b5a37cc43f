/*
 * Calls a booking fragment makes on its host: the two replaceFragment overloads carry a job id or
 * a booking as arguments, and the other two methods show and hide progress.
 */
package com.ralrovik.teleport.ui.my_bookings;

import com.ralrovik.teleport.pojo.MyBooking;
import com.ralrovik.teleport.ui.OnFragmentInteractionListener;

public interface OnMyBookingFragmentInteractionListener extends OnFragmentInteractionListener{

    void replaceFragment(String tag, String pickJobId);

    void replaceFragment(String tag, MyBooking booking);

    void showProgressDialog();

    void dismissProgressDialog();
}
