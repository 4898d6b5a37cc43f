/*
 * Mutable holder for one declared order, filled only through its setters. DeclaredOrdersAdapter
 * reads the service type, id, route or location, and dates from it. Some fields have only a
 * setter, so this class keeps them without offering a way to read them back.
 */
package com.ralrovik.teleport.pojo;

/**
 * One declared order, as DeclaredOrdersInteractionImpl builds it from a group of getDeclaredOrders;
 * serviceType is 0 delivery, 1 movers, 2 freight forwarding, 3 warehousing.
 */
public class DeclaredOrders {

    /**
     * DeclaredOrdersAdapter uses this as an index into its four service labels and also compares
     * it with Constants.SERVICE_WAREHOUSE, so it must stay within 0 to 3.
     */
    private int serviceType;
    /**
     * Shown in each row through the declared_order_id format string.
     */
    private String id;
    private int itemType;
    /**
     * Together with toLocation, this forms the route shown for every service except warehousing.
     */
    private String fromLocation;
    private String toLocation;
    /**
     * The name is spelled customerNmae in both the field and its setter.
     */
    private String customerNmae;
    private String mobileNumber;
    /**
     * The single date shown for the services that have a route; warehousing orders use fromDate
     * and toDate instead.
     */
    private String date;
    /**
     * Kept as the text it was given; nothing here parses it as a number.
     */
    private String weight;
    private String declared;
    private String token;
    private String deviceToken;
    /**
     * A count kept as an int, settable only through setRateCardCount.
     */
    private int rateCardCount;
    private String vehicleType;
    private String subVehicleType;
    private int commodityType;
    private String commodityValue;
    /**
     * Kept as text, like weight, with no conversion in this class.
     */
    private String cbm;
    private int addInsurance;
    private int serviceMode;
    private int additionalInfo;
    private int perishableData;
    /**
     * Shown in place of the route when the order is a warehousing one.
     */
    private String location;
    /**
     * With toDate, this bounds a warehousing order and fills the two placeholders of
     * declared_order_dates.
     */
    private String fromDate;
    private String toDate;
    private int hazardous;

    public int getServiceType() {
        return serviceType;
    }

    /**
     * Setting a value outside 0 to 3 makes DeclaredOrdersAdapter fail when the row is bound.
     */
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setCustomerNmae(String customerNmae) {
        this.customerNmae = customerNmae;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setDeclared(String declared) {
        this.declared = declared;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setRateCardCount(int rateCardCount) {
        this.rateCardCount = rateCardCount;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setSubVehicleType(String subVehicleType) {
        this.subVehicleType = subVehicleType;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(int commodityType) {
        this.commodityType = commodityType;
    }

    public void setCommodityValue(String commodityValue) {
        this.commodityValue = commodityValue;
    }

    public String getCbm() {
        return cbm;
    }

    public void setCbm(String cbm) {
        this.cbm = cbm;
    }

    public int getAddInsurance() {
        return addInsurance;
    }

    public void setAddInsurance(int addInsurance) {
        this.addInsurance = addInsurance;
    }

    public void setServiceMode(int serviceMode) {
        this.serviceMode = serviceMode;
    }

    public void setAdditionalInfo(int additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setPerishableData(int perishableData) {
        this.perishableData = perishableData;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Used only in the warehousing branch of DeclaredOrdersAdapter; other orders may leave it
     * null.
     */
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

    /**
     * Read by DeclaredOrdersAdapter as the second date of a warehousing row.
     */
    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public int getHazardous() {
        return hazardous;
    }
}
