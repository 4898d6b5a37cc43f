package com.ralrovik.teleport.common_interfaces;

/**
 * Answer of the date picker dialogs: the date as dd/MM/yyyy and the tag the dialog was shown with.
 */
public interface OnDatePickListener {
    void setDate(String date, String tag);
}
