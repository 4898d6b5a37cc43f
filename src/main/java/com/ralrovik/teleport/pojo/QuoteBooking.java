/*
 * Carries a booking quote: Gson fills its public fields from JSON, and Parcelable lets Android
 * pass it between components through a Parcel. The Parcel constructor and writeToParcel must
 * handle the six fields in the same order, because a Parcel stores values by position and not by
 * name.
 */
package com.ralrovik.teleport.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QuoteBooking implements Parcelable {
    @SerializedName("DriverID")
    public String driverId;
    @SerializedName("Duration")
    public String duration;
    @SerializedName("RateCardID")
    public String rateCardId;
    @SerializedName("Price")
    public double price;
    @SerializedName("insurance")
    public String insurance;
    @SerializedName("currency")
    public int currency;

    public String getDriverId() {
        return driverId;
    }

    public String getDuration() {
        return duration;
    }

    public String getRateCardId() {
        return rateCardId;
    }

    public double getPrice() {
        return price;
    }

    public String getInsurance() {
        return insurance;
    }

    public int getCurrency() {
        return currency;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reading price before rateCardId, for
     * example, would take bytes written as a String and decode them as a double, which shifts
     * every value after it.
     */
    protected QuoteBooking(Parcel in) {
        driverId = in.readString();
        duration = in.readString();
        rateCardId = in.readString();
        price = in.readDouble();
        insurance = in.readString();
        currency = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances; newArray supplies
     * typed arrays for parcelled arrays.
     */
    public static final Creator<QuoteBooking> CREATOR = new Creator<QuoteBooking>() {
        @Override
        public QuoteBooking createFromParcel(Parcel in) {
            return new QuoteBooking(in);
        }

        @Override
        public QuoteBooking[] newArray(int size) {
            return new QuoteBooking[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driverId);
        dest.writeString(duration);
        dest.writeString(rateCardId);
        dest.writeDouble(price);
        dest.writeString(insurance);
        dest.writeInt(currency);
    }
}
