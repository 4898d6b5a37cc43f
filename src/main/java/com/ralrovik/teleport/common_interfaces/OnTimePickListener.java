package com.ralrovik.teleport.common_interfaces;

/**
 * Answer of the time picker dialogs: the time as HH:mm and the tag the dialog was shown with.
 */
public interface OnTimePickListener {
    void setTime(String time, String tag);
}
