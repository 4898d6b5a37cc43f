/*
 * Holds one saved address. Gson fills it from the JSON keys named in the @SerializedName
 * annotations, and setters fill it too. It is passed between screens as a Parcelable:
 * writeToParcel flattens the nine fields, and CREATOR rebuilds the object through the Parcel
 * constructor.
 */
package com.ralrovik.teleport.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A saved address, as getCustomerAddress lists it under the names manageCustomerAddress takes.
 * status: 1 delivery, 2 pick-up, 0 neither.
 */
public class Address implements Parcelable {
    /**
     * Gson matches JSON keys by these annotation names rather than by the field names, so renaming
     * a Java field does not change the JSON it reads.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("address")
    private String address;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("landmark")
    private String landmark;
    /**
     * The JSON key is lower-case pincode, while the field is pinCode; only the annotation links
     * the two.
     */
    @SerializedName("pincode")
    private String pinCode;
    /**
     * An int, so an address whose JSON has no status keeps 0, meaning neither delivery nor
     * pick-up.
     */
    @SerializedName("status")
    private int status;

    /**
     * The no-arg constructor lets Gson create the object and lets callers build one field by field
     * through the setters.
     */
    public Address() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Address(Parcel in) {
        // Each read must match writeToParcel in position and type; reading one field out of turn
        // shifts every field after it.
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        address = in.readString();
        city = in.readString();
        state = in.readString();
        landmark = in.readString();
        pinCode = in.readString();
        // Read with readInt because writeToParcel writes status with writeInt as its last value.
        status = in.readInt();
    }

    /**
     * Android looks up a static field with exactly this name to rebuild Address objects from a
     * Parcel.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            // Used when an Address array is read from a Parcel; the array's slots start as null.
            return new Address[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString gives null back, so absent fields survive the
        // trip.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(landmark);
        dest.writeString(pinCode);
        dest.writeInt(status);
    }
}
