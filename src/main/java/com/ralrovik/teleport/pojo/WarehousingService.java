/*
 * Holds one warehousing booking decoded by Gson. It has a single Location and a FromDate to ToDate
 * span in place of the from and to locations and single Date of the other booking types.
 */
package com.ralrovik.teleport.pojo;

import com.google.gson.annotations.SerializedName;

public class WarehousingService {
    @SerializedName("ID")
    private String id;

    @SerializedName("RateCardID")
    private String rateCardID;

    @SerializedName("Location")
    private String location;

    @SerializedName("CommodityType")
    private String commodityType;

    @SerializedName("FromDate")
    private String fromDate;

    @SerializedName("ToDate")
    private String toDate;

    @SerializedName("OrderType")
    private String orderType;

    @SerializedName("State")
    private String state;

    @SerializedName("OrderID")
    private String orderID;
}
