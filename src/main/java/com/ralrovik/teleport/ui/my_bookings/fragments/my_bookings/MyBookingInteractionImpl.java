/*
 * Fetches the bookings tied to a customer token from the server and turns the JSON reply into
 * MyBooking objects. The request runs asynchronously through Retrofit. The listener gets
 * showProgress first, then dismissProgress, then onSuccess or onFail. A reply counts as a success
 * only when the HTTP call succeeds and its code field reads "success". The value object then holds
 * four arrays, one per service kind, which are merged into one list.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.my_bookings;

import android.util.Log;

import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.apis.Apis;
import com.ralrovik.teleport.pojo.MyBooking;
import com.ralrovik.teleport.util.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBookingInteractionImpl implements MyBookingInteraction {

    @Override
    public void getMyBooking(String token, OnMyBookingListener onMyBookingListener) {
        // Progress is shown before the request is enqueued. Each callback path dismisses it
        // before reporting a result.
        onMyBookingListener.showProgress();
        // enqueue returns at once, and the callbacks below run later when the request completes.
        TeleportApp.getClient().create(Apis.class).getJobWithCustomerToken(token)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // isSuccessful covers HTTP statuses 200 to 299; any other status takes the
                        // generic error path without reading the body.
                        if (response.isSuccessful()) {
                            JsonObject responseObject = response.body();
                            // The body must carry a code field, and its text decides between
                            // parsing the bookings and reporting the token error.
                            String code = responseObject.get("code").getAsString();
                            Log.e("RESPONSE >> ", responseObject.toString());

                            if (code.equals("success")) {
                                // Progress is dismissed before onSuccess, so the view hides the
                                // dialog before it builds the list.
                                onMyBookingListener.dismissProgress();
                                JsonObject valueObject = responseObject.getAsJsonObject("value");
                                // Every entry must carry each field that getMyBookingData reads;
                                // otherwise the resulting exception ends this callback before
                                // onSuccess runs.
                                ArrayList<MyBooking> myBookings = getMyBookingData(valueObject);
                                onMyBookingListener.onSuccess(myBookings);
                            } else {
                                onMyBookingListener.dismissProgress();
                                // Any code other than success reaches the user as an invalid
                                // token; the server's own message, read from value as a string,
                                // only goes to the log.
                                Log.e("FAIL >> ", responseObject.get("value").getAsString());
                                onMyBookingListener.onFail("Invalid Token");
                            }
                        } else {
                            onMyBookingListener.dismissProgress();
                            onMyBookingListener.onFail("Something went wrong please try again!");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // onFailure covers requests that got no usable HTTP response, such as a
                        // network error; the user sees the same generic message as for a bad
                        // status.
                        Log.e("TAG >> ", t.toString());
                        onMyBookingListener.dismissProgress();
                        onMyBookingListener.onFail("Something went wrong please try again!");
                    }
                });
    }

    /**
     * Builds one list from the four service arrays in a fixed order (delivery, mover, freight
     * forward, warehousing) and tags each entry with its service constant. Example: with two
     * delivery entries, one mover entry and no others, the two courier bookings sit at indexes 0
     * and 1 and the trucking one at 2. All four arrays must be present in valueObject, since each
     * loop calls size on its array; an empty array adds nothing.
     */
    private ArrayList<MyBooking> getMyBookingData(JsonObject valueObject) {
        ArrayList<MyBooking> myBookings = new ArrayList<>();
        JsonArray deliveryArray = valueObject.getAsJsonArray("deliveryservice");
        for (int i = 0; i < deliveryArray.size(); i++) {
            Log.e("LOG >> ", "DELIVERY");
            JsonObject deliveryObject = deliveryArray.get(i).getAsJsonObject();
            MyBooking myBooking = new MyBooking();
            // ID becomes the booking ID that the feedback action passes on; OrderID and
            // ordernumber are the two fields the search matches.
            myBooking.setId(deliveryObject.get("ID").getAsString());
            myBooking.setOrderType(Constants.SERVICE_COURIER);
            myBooking.setOrderID(deliveryObject.get("OrderID").getAsString());
            myBooking.setOrderNumber(deliveryObject.get("ordernumber").getAsString());
            myBooking.setRateCardID(deliveryObject.get("RateCardID").getAsString());
            myBooking.setState(deliveryObject.get("State").getAsString());
            // Delivery entries carry an integer item type, from and to locations, and a single
            // date.
            myBooking.setItemType(deliveryObject.get("ItemType").getAsInt());
            myBooking.setFromLocation(deliveryObject.get("FromLocation").getAsString());
            myBooking.setToLocation(deliveryObject.get("ToLocation").getAsString());
            myBooking.setDate(deliveryObject.get("Date").getAsString());
            myBookings.add(myBooking);
        }

        JsonArray moverArray = valueObject.getAsJsonArray("mpservice");
        for (int i = 0; i < moverArray.size(); i++) {
            Log.e("LOG >> ", "MOVER");
            JsonObject moverObject = moverArray.get(i).getAsJsonObject();
            MyBooking myBooking = new MyBooking();
            myBooking.setId(moverObject.get("ID").getAsString());
            myBooking.setOrderType(Constants.SERVICE_TRUCKING);
            myBooking.setOrderID(moverObject.get("OrderID").getAsString());
            myBooking.setOrderNumber(moverObject.get("ordernumber").getAsString());
            myBooking.setRateCardID(moverObject.get("RateCardID").getAsString());
            myBooking.setState(moverObject.get("State").getAsString());
            // Mover entries carry a vehicle type and a sub-type, both integers, in place of an
            // item type.
            myBooking.setVehicleType(moverObject.get("VehicleType").getAsInt());
            myBooking.setVehicleSubType(moverObject.get("SubVehicleType").getAsInt());
            myBooking.setFromLocation(moverObject.get("FromLocation").getAsString());
            myBooking.setToLocation(moverObject.get("ToLocation").getAsString());
            myBooking.setDate(moverObject.get("Date").getAsString());
            myBookings.add(myBooking);
        }

        JsonArray cargoArray = valueObject.getAsJsonArray("freightforwardservice");
        for (int i = 0; i < cargoArray.size(); i++) {
            Log.e("LOG >> ", "CARGO");
            JsonObject cargoObject = cargoArray.get(i).getAsJsonObject();
            MyBooking myBooking = new MyBooking();
            myBooking.setId(cargoObject.get("ID").getAsString());
            myBooking.setOrderType(Constants.SERVICE_CARGO);
            myBooking.setOrderID(cargoObject.get("OrderID").getAsString());
            myBooking.setOrderNumber(cargoObject.get("ordernumber").getAsString());
            myBooking.setRateCardID(cargoObject.get("RateCardID").getAsString());
            myBooking.setState(cargoObject.get("State").getAsString());
            // Freight entries carry a commodity type and a transport value, both read as integers.
            myBooking.setCommodityType(cargoObject.get("CommodityType").getAsInt());
            myBooking.setFromLocation(cargoObject.get("FromLocation").getAsString());
            myBooking.setToLocation(cargoObject.get("ToLocation").getAsString());
            myBooking.setDate(cargoObject.get("Date").getAsString());
            myBooking.setTransport(cargoObject.get("transport").getAsInt());
            myBookings.add(myBooking);
        }

        JsonArray storageArray = valueObject.getAsJsonArray("warehousingservice");
        for (int i = 0; i < storageArray.size(); i++) {
            Log.e("LOG >> ", "STORAGE");
            JsonObject storageObject = storageArray.get(i).getAsJsonObject();
            MyBooking myBooking = new MyBooking();
            myBooking.setId(storageObject.get("ID").getAsString());
            myBooking.setOrderType(Constants.SERVICE_WAREHOUSE);
            myBooking.setOrderID(storageObject.get("OrderID").getAsString());
            myBooking.setOrderNumber(storageObject.get("ordernumber").getAsString());
            myBooking.setRateCardID(storageObject.get("RateCardID").getAsString());
            myBooking.setState(storageObject.get("State").getAsString());
            myBooking.setCommodityType(storageObject.get("CommodityType").getAsInt());
            // Warehousing entries have one location and a from and to date range, in place of the
            // route and single date the other services use.
            myBooking.setLocation(storageObject.get("Location").getAsString());
            myBooking.setFromDate(storageObject.get("FromDate").getAsString());
            myBooking.setToDate(storageObject.get("ToDate").getAsString());
            myBookings.add(myBooking);
        }

        return myBookings;
    }
}
