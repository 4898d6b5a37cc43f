/*
 * Sends the warehouse quote and declare-order requests through the app's Retrofit client and turns
 * each JSON reply into a listener callback. Every request starts by showing progress, and each
 * handled reply or network failure dismisses it and ends in one success or failure call. Quote
 * replies with code success are parsed into QuoteStorage objects with Gson. Code fail carries a
 * server message and sometimes an order id, and anything else becomes a generic retry message.
 */
package com.ralrovik.teleport.ui.storage_location;

import android.util.Log;

import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.apis.Apis;
import com.ralrovik.teleport.pojo.QuoteStorage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no fields: each call builds its Apis service from TeleportApp.getClient() and keeps nothing
 * between calls.
 */
class StorageLocationInteractionImpl implements StorageLocationInteraction {

    @Override
    public void getStorageAvailability(int commodity, String fromDate, String toDate, String location,
                                       int goods, int currency, String description, double value,
                                       double space, final int add_insurance, int aditional_info,
                                       int perishabale, String token, final OnStorageListener onStorageListener) {

        // Progress is shown before the request is queued, and each branch of the callback below
        // dismisses it.
        onStorageListener.showProgress();
        // The API call takes aditional_info before add_insurance, the reverse of this method's
        // parameter order.
        TeleportApp.getClient().create(Apis.class).getQuoteWarehouse(commodity, fromDate,
                toDate, location, goods, currency, description, value, space,
                aditional_info, add_insurance, perishabale, token).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Non-2xx responses skip the body and get the generic message.
                if (response.isSuccessful()) {
                    JsonObject jsonResponse = response.body();
                    // The reply carries code, value and message fields, and code decides the
                    // branch.
                    String code = jsonResponse.get("code").getAsString();
                    Log.e("RESPONSE >> ", jsonResponse.toString());

                    if (code.equals("success")) {
                        JsonObject values = jsonResponse.getAsJsonObject("value");
                        // value holds the order id and number plus the quotes array.
                        String orderId = values.get("OrderID").getAsString();
                        String orderNumber = values.get("ordernumber").getAsString();
                        // Progress is closed before the quotes are parsed and handed on.
                        onStorageListener.dismissProgress();
                        JsonArray arrayProviders = values.get("quotes").getAsJsonArray();
                        // An empty quotes array yields an empty list, which the activity receives
                        // but does not display.
                        ArrayList<QuoteStorage> quoteStorageList = getQuotes(arrayProviders);
                        onStorageListener.onSuccess(quoteStorageList, orderId, orderNumber);
                    } else if (code.equals("fail")) {
                        // A fail reply with value carries an order id the view can offer to
                        // declare; without value the id passed on is an empty string.
                        if (jsonResponse.has("value")) {
                            String orderId = jsonResponse.getAsJsonObject("value").get("OrderID").getAsString();
                            String message = jsonResponse.get("message").getAsString();
                            onStorageListener.dismissProgress();
                            onStorageListener.onFail(message, orderId);
                        } else {
                            String message = jsonResponse.get("message").getAsString();
                            onStorageListener.dismissProgress();
                            onStorageListener.onFail(message, "");
                        }
                    } else {
                        onStorageListener.dismissProgress();
                        onStorageListener.onFail("Something went wrong please try again!", "");
                    }
                } else {
                    onStorageListener.dismissProgress();
                    onStorageListener.onFail("Something went wrong please try again!", "");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("TAG >> ", t.toString());
                onStorageListener.dismissProgress();
                onStorageListener.onFail("Something went wrong please try again!", "");
            }
        });
    }

    @Override
    public void getStorageAvailability(String orderId, final OnStorageListener onStorageListener) {
        onStorageListener.showProgress();
        TeleportApp.getClient().create(Apis.class).getQuoteWarehouse(orderId).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonResponse = response.body();
                    String code = jsonResponse.get("code").getAsString();
                    Log.e("RESPONSE >> ", jsonResponse.toString());

                    if (code.equals("success")) {
                        JsonObject values = jsonResponse.getAsJsonObject("value");
                        String orderId = values.get("OrderID").getAsString();
                        String orderNumber = values.get("ordernumber").getAsString();
                        onStorageListener.dismissProgress();
                        JsonArray arrayProviders = values.get("quotes").getAsJsonArray();
                        ArrayList<QuoteStorage> quoteStorageList = getQuotes(arrayProviders);
                        onStorageListener.onSuccess(quoteStorageList, orderId, orderNumber);
                    } else if (code.equals("fail")) {
                        if (jsonResponse.has("value")) {
                            String orderId = jsonResponse.getAsJsonObject("value").get("OrderID").getAsString();
                            String message = jsonResponse.get("message").getAsString();
                            onStorageListener.dismissProgress();
                            onStorageListener.onFail(message, orderId);
                        } else {
                            String message = jsonResponse.get("message").getAsString();
                            onStorageListener.dismissProgress();
                            onStorageListener.onFail(message, "");
                        }
                    } else {
                        onStorageListener.dismissProgress();
                        onStorageListener.onFail("Something went wrong please try again!", "");
                    }
                } else {
                    onStorageListener.dismissProgress();
                    onStorageListener.onFail("Something went wrong please try again!", "");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("TAG >> ", t.toString());
                onStorageListener.dismissProgress();
                onStorageListener.onFail("Something went wrong please try again!", "");
            }
        });
    }

    /**
     * The TypeToken keeps the ArrayList<QuoteStorage> element type, which Gson needs to build
     * QuoteStorage objects rather than generic maps.
     */
    private ArrayList<QuoteStorage> getQuotes(JsonArray jsonArray) {
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<QuoteStorage>>() {
        }.getType();
        return gson.fromJson(jsonArray, listType);
    }

    @Override
    public void declareOrder(String orderId, int serviceType, String token, final OnStorageListener onStorageListener) {
        onStorageListener.showProgress();
        TeleportApp.getClient().create(Apis.class).declareOrder(orderId, serviceType, token)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            JsonObject jsonResponse = response.body();
                            String code = jsonResponse.get("code").getAsString();

                            Log.e("RESPONSE >> ", jsonResponse.toString());

                            // On success the result callback runs before dismissProgress, the
                            // reverse of the failure branches.
                            if (code.equals("success")) {
                                String message = jsonResponse.get("message").getAsString();
                                onStorageListener.onSuccessDeclareOrder(message);
                                onStorageListener.dismissProgress();
                            } else {
                                String message = jsonResponse.get("message").getAsString();
                                onStorageListener.dismissProgress();
                                onStorageListener.onFailToDeclareOrder(message);
                            }
                        } else {
                            onStorageListener.dismissProgress();
                            onStorageListener.onFailToDeclareOrder("Something went wrong please try again!");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.e("TAG >> ", t.toString());
                        onStorageListener.dismissProgress();
                        onStorageListener.onFailToDeclareOrder("Something went wrong please try again!");
                    }
                });
    }
}
