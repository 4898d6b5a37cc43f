/*
 * Holds one delivery booking as Gson decodes it from JSON, each field bound to its capitalized
 * JSON key through @SerializedName.
 */
package com.ralrovik.teleport.pojo;

import com.google.gson.annotations.SerializedName;

public class DeliveryService {

    /**
     * The fields are private and have no accessors, so only reflection, as Gson uses, reads or
     * sets them.
     */
    @SerializedName("ID")
    private String id;

    @SerializedName("RateCardID")
    private String rateCardID;

    @SerializedName("FromLocation")
    private String fromLocation;

    @SerializedName("ToLocation")
    private String toLocation;

    @SerializedName("ItemType")
    private String itemType;

    @SerializedName("Date")
    private String date;

    @SerializedName("OrderType")
    private String orderType;

    @SerializedName("State")
    private String state;

    @SerializedName("OrderID")
    private String orderID;
}
