/*
 * Carries a storage quote: Gson fills it from JSON, and Parcelable passes it between Android
 * components. Unlike QuoteBooking, it has a public no-argument constructor and setters for
 * warehouseId and pcbm, so code can build one by hand before parcelling it. Price is an int here,
 * while QuoteBooking stores a double.
 */
package com.ralrovik.teleport.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QuoteStorage implements Parcelable {
    @SerializedName("WarehouseID")
    public String warehouseId;
    @SerializedName("PCBM")
    public String pcbm;
    @SerializedName("ID")
    public String id;
    /**
     * Latitude and longitude are written and read as doubles, so they keep their full precision
     * through the Parcel.
     */
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    @SerializedName("fromDate")
    public String fromDate;
    @SerializedName("toDate")
    public String toDate;
    @SerializedName("Price")
    public int price;
    @SerializedName("currency")
    public int currency;
    @SerializedName("insurance")
    public String insurance;

    public String getWarehouseId() {
        return warehouseId;
    }

    public String getPcbm() {
        return pcbm;
    }

    public String getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public int getPrice() {
        return price;
    }

    public int getCurrency() {
        return currency;
    }

    /**
     * Leaves every field at its default, with strings null and numbers zero, until the setters or
     * direct writes to the public fields fill them.
     */
    public QuoteStorage() {
    }

    /**
     * Ten reads that match writeToParcel one by one. A new field has to go in at the same position
     * in both methods, or every value after it is misread.
     */
    protected QuoteStorage(Parcel in) {
        warehouseId = in.readString();
        pcbm = in.readString();
        id = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        fromDate = in.readString();
        toDate = in.readString();
        price = in.readInt();
        currency = in.readInt();
        insurance = in.readString();
    }

    public static final Creator<QuoteStorage> CREATOR = new Creator<QuoteStorage>() {
        @Override
        public QuoteStorage createFromParcel(Parcel in) {
            return new QuoteStorage(in);
        }

        @Override
        public QuoteStorage[] newArray(int size) {
            return new QuoteStorage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(warehouseId);
        dest.writeString(pcbm);
        dest.writeString(id);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(fromDate);
        dest.writeString(toDate);
        dest.writeInt(price);
        dest.writeInt(currency);
        // insurance is written last, after currency, so the constructor also reads it last.
        dest.writeString(insurance);
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setPcbm(String pcbm) {
        this.pcbm = pcbm;
    }

    public String getInsurance() {
        return insurance;
    }
}
