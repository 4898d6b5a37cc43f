/*
 * Holds one announcement's title, description and date, filled by Gson from the JSON keys named in
 * the SerializedName annotations and passed between Android components as a Parcel. The Parcel
 * constructor and writeToParcel must handle the three strings in the same order.
 */
package com.ralrovik.teleport.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One announcement, as getCustomerAnnoucement lists it.
 */
public class Notification implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("announcement_date")
    private String announcementDate;

    /**
     * Reads in the order writeToParcel writes; swapping the order on one side alone would put each
     * value in the wrong field.
     */
    protected Notification(Parcel in) {
        title = in.readString();
        description = in.readString();
        announcementDate = in.readString();
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAnnouncementDate() {
        return announcementDate;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(announcementDate);
    }
}
