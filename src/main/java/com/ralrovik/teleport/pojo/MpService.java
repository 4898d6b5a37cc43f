/*
 * Holds one booking of this service type decoded by Gson, with the same keys as a delivery booking
 * apart from one.
 */
package com.ralrovik.teleport.pojo;

import com.google.gson.annotations.SerializedName;

public class MpService {
    @SerializedName("ID")
    private String id;

    @SerializedName("RateCardID")
    private String rateCardID;

    @SerializedName("FromLocation")
    private String fromLocation;

    @SerializedName("ToLocation")
    private String toLocation;

    /**
     * VehicleType takes the place of the ItemType key that DeliveryService uses.
     */
    @SerializedName("VehicleType")
    private String vehicleType;

    @SerializedName("Date")
    private String date;

    @SerializedName("OrderType")
    private String orderType;

    @SerializedName("State")
    private String state;

    @SerializedName("OrderID")
    private String orderID;
}
