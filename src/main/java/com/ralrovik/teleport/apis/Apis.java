/*
 * Declares the Retrofit endpoints the app calls; each returns an unexecuted Call whose response
 * body is parsed into a Gson JsonObject, so the Retrofit instance must carry a converter that can
 * produce JsonObject. Most endpoints after signup and login take a token string, sent either as a
 * form field or as a query parameter. Quote requests come in pairs that share one method name. A
 * one-argument overload posts only an orderID to a rate-card path, and a long overload posts the
 * quote details to another path. Java picks between them by argument list, not by path.
 */
package com.ralrovik.teleport.apis;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every path is relative, so it is resolved against the base URL of the Retrofit instance that
 * creates this interface. Nothing is sent until execute or enqueue is called on the returned Call,
 * and each Call can run only once.
 */
public interface Apis {

    /////*CUSTOMER*////

    @FormUrlEncoded
    @POST("customerSignup/")
    Call<JsonObject> customerSignUp(@Field("username") String userName,
                                    @Field("mobileNumber") String mobileNumber,
                                    @Field("email") String email,
                                    @Field("password") String password);


    /**
     * Fields passed as null are left out of the form rather than sent empty, so callers can pass
     * null for any fields the chosen login type does not use.
     */
    @FormUrlEncoded
    @POST("customerLogin/")
    Call<JsonObject> customerLogin(@Field("username") String userName,
                                   @Field("email") String email,
                                   @Field("password") String password,
                                   @Field("socialid") String socialid,
                                   @Field("type") String type,
                                   @Field("deviceToken") String deviceToken);

    @FormUrlEncoded
    @POST("customerForgortPassword/")
    Call<JsonObject> customerForgotPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("customerChangePwd/")
    Call<JsonObject> customerChangePwd(@Field("token") String token,
                                       @Field("oldpwd") String old_password,
                                       @Field("newpwd") String new_password);

    @FormUrlEncoded
    @POST("getCustomerAnnoucement/")
    Call<JsonObject> getCustomerAnnoucement(@Field("token") String customerToken);

    @POST("getDeclaredOrders/")
    Call<JsonObject> getDeclaredOrders(@Query("token") String customerToken);


    /**
     * Uses the same query-string pattern as getDeclaredOrders, so a null token simply drops the
     * parameter from the URL.
     */
    @POST("getJobWithCustomerToken/")
    Call<JsonObject> getJobWithCustomerToken(@Query("token") String customerToken);


    @FormUrlEncoded
    @POST("getDriverLocation/")
    Call<JsonObject> getDriverLocation(@Field("jobID") String jobID, @Field("token") String customerToken);

    @FormUrlEncoded
    @POST("updateCustomerMobileNumber/")
    Call<JsonObject> updateCustomerMobileNumber(@Field("email") String email,
                                                @Field("mobile_number") String mobile_number);


    /**
     * rating is a String, so the caller decides its text form; no numeric conversion or range
     * check happens here.
     */
    @FormUrlEncoded
    @POST("addJobReviewForDriver/")
    Call<JsonObject> addJobReviewForDriver(@Field("jobID") String jobID,
                                           @Field("review") String review,
                                           @Field("rating") String rating,
                                           @Field("token") String customerToken);


    @FormUrlEncoded
    @POST("getCustomerAddress/")
    Call<JsonObject> getCustomerAddress(@Field("token") String customerToken);

    /**
     * The id is placed into the path itself. A null id makes Retrofit throw
     * IllegalArgumentException while building the request, and an empty string gives the bare
     * manageCustomerAddress/ path. status is an int and is sent as its decimal text, for example 1
     * becomes "1".
     */
    @FormUrlEncoded
    @POST("manageCustomerAddress/{id}")
    Call<JsonObject> manageCustomerAddress(@Path("id") String addressId,
                                           @Field("token") String token,
                                           @Field("name") String name,
                                           @Field("phone") String phone,
                                           @Field("address") String address,
                                           @Field("city") String city,
                                           @Field("state") String state,
                                           @Field("pincode") String pincode,
                                           @Field("landmark") String landmark,
                                           @Field("status") int status);


    @FormUrlEncoded
    @POST("deleteCustomerAddressData/")
    Call<JsonObject> deleteCustomerAddress(@Field("token") String customerToken,
                                           @Field("address_id") String address_id);


    /**
     * When no string converter is registered, price is a double converted with toString. So 12.5
     * is sent as "12.5", but 10000000.0 goes out as "1.0E7".
     */
    @FormUrlEncoded
    @POST("createJob/")
    Call<JsonObject> createJob(@Field("orderID") String orderID,
                               @Field("orderType") int orderType,
                               @Field("rateCardID") String rateCardID,
                               @Field("price") double price,
                               @Field("payment") int payment);


    ///////// DELIVERY SERVICE APIS

    @FormUrlEncoded
    @POST("getDeliveryserviceRatecard/")
    Call<JsonObject> getQuoteDeliverService(@Field("orderID") String orderID);

    @FormUrlEncoded
    @POST("getQuoteDeliverService/")
    Call<JsonObject> getQuoteDeliverService(
            @Field("itemType") int itemType,
            @Field("commodity_description") String commodity_description,
            @Field("order_detail") String order_detail,
            @Field("fromLocation") String fromLocation,
            @Field("toLocation") String toLocation,
            @Field("date") String date,
            @Field("weight") double weight,
            @Field("weight_unit") String weight_unit,
            @Field("currency") int currency,
            @Field("token") String token);

    /////// JOB APIS

    @FormUrlEncoded
    @POST("declareOrder/")
    Call<JsonObject> declareOrder(@Field("id") String orderID,
                                  @Field("orderType") int orderType,
                                  @Field("token") String customerToken);


    /**
     * The Java name and the server path differ: getTrackingStatus posts to getOrderStatus/, so
     * trace server behaviour by the path.
     */
    @FormUrlEncoded
    @POST("getOrderStatus/")
    Call<JsonObject> getTrackingStatus(
            @Field("orderID") String orderID);


    ///////// FREIGHT FORWARDING APIS

    @FormUrlEncoded
    @POST("getFreightForwardRatecard/")
    Call<JsonObject> getQuoteFreightForwarding(@Field("orderID") String orderID);

    /**
     * This is a multipart form. The PartMap supplies named scalar parts, and if it is null
     * Retrofit throws IllegalArgumentException. Each list element becomes its own part under the
     * bracketed name. files must be a prebuilt MultipartBody.Part that carries its own name,
     * because the annotation gives none, and a null files part is skipped.
     */
    @Multipart
    @POST("getQuoteFreightForwarding/")
    Call<JsonObject> getQuoteFreightForwarding(@PartMap Map<String, RequestBody> params,
                                               @Part("packing_type[]") ArrayList<String> packingType,
                                               @Part("package_weight[]") ArrayList<String> package_weight,
                                               @Part("package_qty[]") ArrayList<String> package_qty,
                                               @Part("package_dimension_breadth[]") ArrayList<String> package_dimension_breadth,
                                               @Part("package_dimension_length[]") ArrayList<String> package_dimension_length,
                                               @Part("package_dimension_height[]") ArrayList<String> package_dimension_height,
                                               @Part("package_dimension_unit[]") ArrayList<String> package_dimension_unit,
                                               @Part("package_unit[]") ArrayList<String> package_unit,
                                               @Part MultipartBody.Part files);

    ///////// MOVER APIS
    @FormUrlEncoded
    @POST("getMpRatecard/")
    Call<JsonObject> getQuoteMover(@Field("orderID") String orderID);


    /**
     * Each list element is written as a repeated form pair, so a two-entry packingType list yields
     * packing_type[]=a&packing_type[]=b. The lists are sent independently, so the server can only
     * match entries across them by position.
     */
    @FormUrlEncoded
    @POST("getQuoteMover/")
    Call<JsonObject> getQuoteMover(
            @Field("vehicleType") int vehicleType,
            @Field("fromLocation") String fromLocation,
            @Field("toLocation") String toLocation,
            @Field("date") String date,
            @Field("weight") double weight,
            @Field("weight_unit") String weight_unit,
            @Field("currency") int currency,
            @Field("subvehicleType") int subVehicleType,
            @Field("commodityType") int commodityType,
            @Field("commodityValue") double commodityValue,
            @Field("addInsurance") int addInsurance,
            @Field("packing_type[]") ArrayList<String> packingType,
            @Field("package_weight[]") ArrayList<String> package_weight,
            @Field("package_qty[]") ArrayList<String> package_qty,
            @Field("package_dimension_breadth[]") ArrayList<String> package_dimension_breadth,
            @Field("package_dimension_length[]") ArrayList<String> package_dimension_length,
            @Field("package_dimension_height[]") ArrayList<String> package_dimension_height,
            @Field("package_dimension_unit[]") ArrayList<String> package_dimension_unit,
            @Field("package_unit[]") ArrayList<String> package_unit,
            @Field("volume") double volume,
            @Field("volume_unit") String volume_unit,
            @Field("token") String token);


    ///////// WAREHOUSE APIS
    @FormUrlEncoded
    @POST("getWarehouseRatecard/")
    Call<JsonObject> getQuoteWarehouse(@Field("orderID") String orderID);


    /**
     * The Java parameter packingType fills the type_of_good field, so the name in code differs
     * from what the server receives.
     */
    @FormUrlEncoded
    @POST("getQuoteWarehouse/")
    Call<JsonObject> getQuoteWarehouse(
            @Field("commodityType") int commodityType,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("location") String location,
            @Field("type_of_good") int packingType,
            @Field("currency") int currency,
            @Field("commodity_description") String commodity_description,
            @Field("commodity_value") double commodity_value,
            @Field("cbm") double cbm,
            @Field("additional_info") int additional_info,
            @Field("addInsurance") int addInsurance,
            @Field("perishable_det") int perishable_det,
            @Field("token") String token);


    ////////// PLACES / GEOCODING APIS

    @POST("autocomplete/json")
    Call<JsonObject> getPlaces(@Query("key") String key, @Query("input") String address);

    /**
     * The key is sent as a query parameter next to the address, so it appears in the request URL.
     * Retrofit percent-encodes the address, so spaces and commas are safe to pass as typed.
     */
    @POST("geocode/json")
    Call<JsonObject> getLatLongFromAddress(@Query("key") String key, @Query("address") String address);

}
