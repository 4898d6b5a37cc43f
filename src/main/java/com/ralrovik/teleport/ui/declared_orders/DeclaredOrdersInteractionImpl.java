/*
 * Fetches declared orders with Retrofit and merges the reply's four service groups into one list
 * of DeclaredOrders. getDeclaredOrders queues an asynchronous call and returns at once; the
 * listener hears the outcome later from the callback. An HTTP success whose "code" is "success"
 * has its "value" object parsed by getDeclaredOrdersData. Any other code is reported as "Invalid
 * Token", and an HTTP error or a transport failure gets a generic retry message. Each group stamps
 * its own service type constant on its entries, and groups are appended in a fixed order:
 * delivery, trucking, freight forwarding, then warehousing.
 */
package com.ralrovik.teleport.ui.declared_orders;

import android.util.Log;

import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.apis.Apis;
import com.ralrovik.teleport.pojo.DeclaredOrders;
import com.ralrovik.teleport.util.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeclaredOrdersInteractionImpl implements DeclaredOrdersInteraction {

    @Override
    public void getDeclaredOrders(String phone_token, final OnDeclaredOrdersListener listener) {
        // Progress is shown before the request is queued. Each callback path dismisses it
        // before reporting.
        listener.showProgress();

        // A Retrofit implementation of Apis is created from the shared app client on every fetch.
        Apis apis = TeleportApp.getClient().create(Apis.class);
        apis.getDeclaredOrders(phone_token).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // isSuccessful covers 2xx statuses only; the body has already been converted to a
                // JsonObject.
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // The server's own status lives in "code", separate from the HTTP status, and
                    // only the exact, case-sensitive string "success" counts as success.
                    String code = jsonObject.get("code").getAsString();
                    Log.e("RESPONSE >>## ", jsonObject.toString());
                    if (code.equals("success")) {
                        // Progress is dismissed before onSuccess, so the spinner is gone by the
                        // time the list is shown.
                        listener.dismissProgress();
                        JsonObject value = jsonObject.getAsJsonObject("value");
                        ArrayList<DeclaredOrders> declaredOrders = getDeclaredOrdersData(value);
                        listener.onSuccess(declaredOrders);

                    } else {
                        listener.dismissProgress();
                        // Here "value" is read as a string, unlike the object on success, and it
                        // is only logged; the listener always gets the fixed "Invalid Token"
                        // message, whatever the server sent.
                        Log.e("FAIL >> ", jsonObject.get("value").getAsString());
                        listener.onFail("Invalid Token");
                    }
                } else {
                    // Any non-2xx status ends the same way as a transport failure: progress is
                    // hidden and the generic message is sent.
                    listener.dismissProgress();
                    listener.onFail("Something went wrong please try again!");
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a transport failure, progress is hidden, the error is logged and the
                // listener gets the generic message.
                listener.dismissProgress();
                Log.e("TAG >> ", t.toString());
                listener.onFail("Something went wrong please try again!");
            }
        });


    }

    /**
     * Each group key is optional, and a missing key just skips that group. If none of the four is
     * present the result is empty, which makes the view show its placeholder. List order follows
     * the group order below, and the activity depends on that order when it maps row positions
     * back to orders. For example, two delivery entries and one warehousing entry give three
     * items: indexes 0 and 1 are courier and index 2 is warehouse.
     */
    private ArrayList<DeclaredOrders> getDeclaredOrdersData(JsonObject jsonObject) {
        ArrayList<DeclaredOrders> declaredServices = new ArrayList<>();
        if (jsonObject.has("deliveryservice")) {
            JsonArray deliveryservice = jsonObject.getAsJsonArray("deliveryservice");
            for (int i = 0; i < deliveryservice.size(); i++) {
                JsonObject object = deliveryservice.get(i).getAsJsonObject();
                DeclaredOrders declaredOrders = new DeclaredOrders();
                // Delivery entries are typed as courier and carry an item type and weight, but no
                // commodity, vehicle or CBM fields.
                declaredOrders.setServiceType(Constants.SERVICE_COURIER);
                declaredOrders.setId(object.get("ID").getAsString());
                declaredOrders.setItemType(object.get("ItemType").getAsInt());
                declaredOrders.setFromLocation(object.get("FromLocation").getAsString());
                declaredOrders.setToLocation(object.get("ToLocation").getAsString());
                declaredOrders.setCustomerNmae(object.get("CustomerName").getAsString());
                declaredOrders.setMobileNumber(object.get("MobileNumber").getAsString());
                declaredOrders.setDate(object.get("Date").getAsString());
                declaredOrders.setWeight(object.get("Weight").getAsString());
                declaredOrders.setDeclared(object.get("Declared").getAsString());
                declaredOrders.setToken(object.get("Token").getAsString());
                declaredOrders.setDeviceToken(object.get("DeviceToken").getAsString());
                declaredOrders.setRateCardCount(object.get("rate_card_count").getAsInt());
                declaredServices.add(declaredOrders);
            }
        }

        if (jsonObject.has("mporder")) {
            JsonArray mporder = jsonObject.getAsJsonArray("mporder");
            for (int i = 0; i < mporder.size(); i++) {
                JsonObject object = mporder.get(i).getAsJsonObject();
                DeclaredOrders declaredOrders = new DeclaredOrders();
                // Entries under "mporder" are typed as trucking and are the only ones that read
                // vehicle and sub-vehicle types, both kept as strings.
                declaredOrders.setServiceType(Constants.SERVICE_TRUCKING);
                declaredOrders.setId(object.get("ID").getAsString());
                declaredOrders.setVehicleType(object.get("VehicleType").getAsString());
                declaredOrders.setSubVehicleType(object.get("SubVehicleType").getAsString());
                declaredOrders.setFromLocation(object.get("FromLocation").getAsString());
                declaredOrders.setToLocation(object.get("ToLocation").getAsString());
                // For a string value, Gson's getAsInt parses it with Integer.parseInt, so a
                // non-numeric CommodityType throws NumberFormatException; it is caught here and
                // becomes 0 instead of aborting the whole parse.
                try {
                    declaredOrders.setCommodityType(object.get("CommodityType").getAsInt());
                } catch (NumberFormatException ex) {
                    declaredOrders.setCommodityType(0);
                }
                declaredOrders.setCommodityValue(object.get("CommodityValue").getAsString());
                declaredOrders.setCustomerNmae(object.get("CustomerName").getAsString());
                declaredOrders.setMobileNumber(object.get("MobileNumber").getAsString());
                declaredOrders.setDate(object.get("Date").getAsString());
                declaredOrders.setWeight(object.get("Weight").getAsString());
                declaredOrders.setDeclared(object.get("Declared").getAsString());
                declaredOrders.setToken(object.get("Token").getAsString());
                declaredOrders.setDeviceToken(object.get("DeviceToken").getAsString());
                declaredOrders.setRateCardCount(object.get("rate_card_count").getAsInt());
                declaredServices.add(declaredOrders);
            }
        }

        if (jsonObject.has("freightforward")) {
            JsonArray freightforward = jsonObject.getAsJsonArray("freightforward");
            for (int i = 0; i < freightforward.size(); i++) {
                JsonObject object = freightforward.get(i).getAsJsonObject();
                DeclaredOrders declaredOrders = new DeclaredOrders();
                // Freight-forward entries are typed as cargo. Their CommodityType is read without
                // the fallback the trucking group uses, and they also read CBM, insurance, service
                // mode and additional info as numbers.
                declaredOrders.setServiceType(Constants.SERVICE_CARGO);
                declaredOrders.setId(object.get("ID").getAsString());
                declaredOrders.setCommodityType(object.get("CommodityType").getAsInt());
                declaredOrders.setFromLocation(object.get("FromLocation").getAsString());
                declaredOrders.setToLocation(object.get("ToLocation").getAsString());
                declaredOrders.setCustomerNmae(object.get("CustomerName").getAsString());
                declaredOrders.setMobileNumber(object.get("MobileNumber").getAsString());
                declaredOrders.setDate(object.get("Date").getAsString());
                declaredOrders.setWeight(object.get("Weight").getAsString());
                declaredOrders.setDeclared(object.get("Declared").getAsString());
                declaredOrders.setToken(object.get("Token").getAsString());
                declaredOrders.setDeviceToken(object.get("DeviceToken").getAsString());
                declaredOrders.setCbm(object.get("CBM").getAsString());
                declaredOrders.setAddInsurance(object.get("AddInsurance").getAsInt());
                declaredOrders.setRateCardCount(object.get("rate_card_count").getAsInt());
                declaredOrders.setServiceMode(object.get("service_mode").getAsInt());
                declaredOrders.setAdditionalInfo(object.get("additional_info").getAsInt());

                // perishable_det gets the same fallback as CommodityType in the trucking group: a
                // non-numeric value becomes 0.
                try {
                    declaredOrders.setPerishableData(object.get("perishable_det").getAsInt());
                } catch (NumberFormatException ex) {
                    declaredOrders.setPerishableData(0);
                }
                declaredServices.add(declaredOrders);
            }
        }

        if (jsonObject.has("warehousingorder")) {
            JsonArray warehousingorder = jsonObject.getAsJsonArray("warehousingorder");
            for (int i = 0; i < warehousingorder.size(); i++) {
                JsonObject object = warehousingorder.get(i).getAsJsonObject();
                DeclaredOrders declaredOrders = new DeclaredOrders();
                // Warehousing entries use a single Location and a FromDate/ToDate range instead of
                // from/to locations and one date. These fields match the extras the activity
                // passes to the storage screen for this service type.
                declaredOrders.setServiceType(Constants.SERVICE_WAREHOUSE);
                declaredOrders.setId(object.get("ID").getAsString());
                declaredOrders.setCommodityType(object.get("CommodityType").getAsInt());
                declaredOrders.setLocation(object.get("Location").getAsString());
                declaredOrders.setFromDate(object.get("FromDate").getAsString());
                declaredOrders.setToDate(object.get("ToDate").getAsString());
                declaredOrders.setCustomerNmae(object.get("CustomerName").getAsString());
                declaredOrders.setMobileNumber(object.get("MobileNumber").getAsString());
                declaredOrders.setDeclared(object.get("Declared").getAsString());
                declaredOrders.setToken(object.get("Token").getAsString());
                declaredOrders.setDeviceToken(object.get("DeviceToken").getAsString());
                declaredOrders.setCbm(object.get("CBM").getAsString());
                declaredOrders.setRateCardCount(object.get("rate_card_count").getAsInt());
                declaredOrders.setAdditionalInfo(object.get("additional_info").getAsInt());
                // perishable_det falls back to 0 here as well when it isn't numeric.
                try {
                    declaredOrders.setPerishableData(object.get("perishable_det").getAsInt());
                } catch (NumberFormatException ex) {
                    declaredOrders.setPerishableData(0);
                }
                declaredServices.add(declaredOrders);
            }
        }
        // The list is returned in group order, so positions line up with the adapter rows built
        // from it.
        return declaredServices;
    }
}
