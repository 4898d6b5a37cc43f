/*
 * Top-level bookings response: Gson fills a code string and the nested value object, and callers
 * read both through getters.
 */
package com.ralrovik.teleport.pojo;

import com.google.gson.annotations.SerializedName;

public class MyBookings {
    @SerializedName("code")
    String code;
    @SerializedName("value")
    MyBookingsValue myBookingsValue;

    public String getCode() {
        return code;
    }

    public MyBookingsValue getMyBookingsValue() {
        return myBookingsValue;
    }
}
