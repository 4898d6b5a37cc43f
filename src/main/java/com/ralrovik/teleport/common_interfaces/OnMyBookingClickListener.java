package com.ralrovik.teleport.common_interfaces;

import com.ralrovik.teleport.pojo.MyBooking;

/**
 * Taps on a booking row's button. Feedback passes the row's position; view in map and track and
 * trace pass the booking itself.
 */
public interface OnMyBookingClickListener {
    void onButtonClick(String action, int position);

    void onButtonClick(String action, MyBooking booking);
}
