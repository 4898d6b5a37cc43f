/*
 * Groups the response's value object into four booking lists, one ArrayList per service type, each
 * under its lowercase JSON key. The getters return the stored lists themselves, so a caller that
 * changes a returned list also changes this object.
 */
package com.ralrovik.teleport.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyBookingsValue {

    /**
     * A list stays null when its key is missing from the JSON, so callers must check for null
     * before iterating.
     */
    @SerializedName("deliveryservice")
    ArrayList<DeliveryService> deliveryServices;
    @SerializedName("mpservice")
    ArrayList<MpService> mpServices;
    @SerializedName("freightforwardservice")
    ArrayList<FreightForwardService> freightForwardServices;
    @SerializedName("warehousingservice")
    ArrayList<WarehousingService> warehousingServices;

    public ArrayList<DeliveryService> getDeliveryServices() {
        return deliveryServices;
    }

    public ArrayList<MpService> getMpServices() {
        return mpServices;
    }

    public ArrayList<FreightForwardService> getFreightForwardServices() {
        return freightForwardServices;
    }

    public ArrayList<WarehousingService> getWarehousingServices() {
        return warehousingServices;
    }
}
