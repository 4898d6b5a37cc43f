/*
 * Mutable holder for one booking, filled through its setters. It travels between screens as a
 * Parcelable. The Parcel constructor reads the 17 fields in the same order, and with the same read
 * method, that writeToParcel uses to write them. A field added on one side must therefore be added
 * at the same place on the other.
 */
package com.ralrovik.teleport.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the customer's jobs as MyBookingInteractionImpl reads it: orderType 0 delivery, 1 mover,
 * 2 cargo, 3 storage. Which fields are set depends on the kind; the state is the server's "0" to
 * "5". Parcelable so that the map and tracking screens get it as an argument.
 */
public class MyBooking implements Parcelable {
    /**
     * id, orderID and orderNumber are three separate strings; each is set, parcelled and returned
     * on its own.
     */
    private String id;
    /**
     * An int code, parcelled with writeInt and read back with readInt.
     */
    private int orderType;
    private String orderID;
    private String orderNumber;
    /**
     * Has only a setter, yet it is parcelled, so the value survives when the booking is passed to
     * another screen.
     */
    private String rateCardID;
    /**
     * The state is kept as a String such as "3", not as a number, so compare it with equals rather
     * than ==.
     */
    private String state;
    /**
     * A numeric code that matches the label tables TeleportApp loads; for example,
     * TeleportApp.ARRAY_DELIVERY is indexed by this kind of item code.
     */
    private int itemType;
    private String fromLocation;
    private String toLocation;
    private String date;
    /**
     * A vehicle code of the kind TeleportApp.ARRAY_MOVER labels; vehicleSubType is a second code
     * beside it.
     */
    private int vehicleType;
    private int vehicleSubType;
    /**
     * A commodity code of the kind TeleportApp.ARRAY_COMMODITY labels.
     */
    private int commodityType;
    private int transport;
    /**
     * location, fromDate and toDate describe a storage booking, which has one place and a date
     * range instead of a route and a single date.
     */
    private String location;
    private String fromDate;
    private String toDate;

    /**
     * Empty constructor for building a booking through the setters.
     */
    public MyBooking() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setRateCardID(String rateCardID) {
        this.rateCardID = rateCardID;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public String getToLocation() {
        return toLocation;
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public int getVehicleSubType() {
        return vehicleSubType;
    }

    public void setVehicleSubType(int vehicleSubType) {
        this.vehicleSubType = vehicleSubType;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(int commodityType) {
        this.commodityType = commodityType;
    }

    public int getTransport() {
        return transport;
    }

    public void setTransport(int transport) {
        this.transport = transport;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected MyBooking(Parcel in) {
        // Each read must match writeToParcel in position and type: readString for String fields
        // and readInt for int fields.
        id = in.readString();
        orderType = in.readInt();
        orderID = in.readString();
        orderNumber = in.readString();
        rateCardID = in.readString();
        // state is read with readString, between rateCardID and itemType, because that is where
        // writeToParcel writes it as a String.
        state = in.readString();
        itemType = in.readInt();
        fromLocation = in.readString();
        toLocation = in.readString();
        date = in.readString();
        vehicleType = in.readInt();
        vehicleSubType = in.readInt();
        commodityType = in.readInt();
        transport = in.readInt();
        location = in.readString();
        fromDate = in.readString();
        toDate = in.readString();
    }

    /**
     * Android looks up a static field with exactly this name to rebuild MyBooking objects from a
     * Parcel.
     */
    public static final Creator<MyBooking> CREATOR = new Creator<MyBooking>() {
        @Override
        public MyBooking createFromParcel(Parcel in) {
            return new MyBooking(in);
        }

        @Override
        public MyBooking[] newArray(int size) {
            // Used when a MyBooking array is read from a Parcel; the array's slots start as null.
            return new MyBooking[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so fields left unset for a given
        // kind of booking stay null after the trip.
        dest.writeString(id);
        dest.writeInt(orderType);
        dest.writeString(orderID);
        dest.writeString(orderNumber);
        dest.writeString(rateCardID);
        dest.writeString(state);
        dest.writeInt(itemType);
        dest.writeString(fromLocation);
        dest.writeString(toLocation);
        dest.writeString(date);
        dest.writeInt(vehicleType);
        dest.writeInt(vehicleSubType);
        dest.writeInt(commodityType);
        // transport is written as an int to match the readInt in the Parcel constructor.
        dest.writeInt(transport);
        dest.writeString(location);
        dest.writeString(fromDate);
        // toDate is the last value written; a new field goes after it here and after the matching
        // read in the Parcel constructor.
        dest.writeString(toDate);
    }
}
