/*
 * Runs the two network calls behind the payment screen with Retrofit and turns each reply into
 * listener calls. Both methods call showProgress before enqueueing and dismissProgress on every
 * outcome, and then report success or failure. Replies are JSON objects whose code field decides
 * success. getAddress converts the data array into Address objects through Gson.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.payment_delivery;

import android.util.Log;

import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.apis.Apis;
import com.ralrovik.teleport.pojo.Address;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentDeliveryInteractionImpl implements PaymentDeliveryInteraction {

    /**
     * A 2xx reply with code success yields the parsed list. Any other code is reported as an
     * invalid token, while the server's message goes only to the log. Non-2xx replies and network
     * errors give a generic retry message.
     */
    @Override
    public void getAddress(String token, final OnPaymentDeliveryListener onPaymentDeliveryListener) {
        onPaymentDeliveryListener.showProgress();
        Apis apis = TeleportApp.getClient().create(Apis.class);
        Call<JsonObject> call = apis.getCustomerAddress(token);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject resObj = response.body();
                    String code = resObj.get("code").getAsString();
                    Log.e("RESPONSE >>## ", resObj.toString());
                    if (code.equals("success")) {
                        onPaymentDeliveryListener.dismissProgress();
                        JsonArray array = resObj.getAsJsonArray("data");
                        onPaymentDeliveryListener.dismissProgress();
                        // Calls the private getAddress(JsonArray) overload; the argument type
                        // picks it over the public method of the same name.
                        ArrayList<Address> addressList = getAddress(array);
                        onPaymentDeliveryListener.onSuccess(addressList);
                    } else {
                        onPaymentDeliveryListener.dismissProgress();
                        Log.e("FAIL >> ", resObj.get("message").getAsString());
                        onPaymentDeliveryListener.onFail("Invalid Token");
                    }
                } else {
                    onPaymentDeliveryListener.dismissProgress();
                    onPaymentDeliveryListener.onFail("Something went wrong please try again!");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("TAG >> ", t.toString());
                onPaymentDeliveryListener.dismissProgress();
                onPaymentDeliveryListener.onFail("Something went wrong please try again!");
            }
        });
    }

    /**
     * A 2xx reply with code success is split by the type of value. An object means the job was
     * refused, and the object's own message is the failure text. An array means success, and its
     * JSON text is passed on. Anything else fails with the top-level message. A non-success code
     * also fails with the top-level message, and HTTP or network errors fail with a generic one.
     */
    @Override
    public void createJob(String orderId, int serviceType, String rateCardId, double amount, String pickupAddId, String deliveryAddId,
                          int paymentType, final OnPaymentDeliveryListener onPaymentDeliveryListener) {
        onPaymentDeliveryListener.showProgress();
        Apis apis = TeleportApp.getClient().create(Apis.class);
        // Only order id, service type, rate card id, amount and payment type are sent; the address
        // ids given to this method are not included in the request.
        Call<JsonObject> call = apis.createJob(orderId, serviceType, rateCardId, amount, paymentType);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject resObj = response.body();
                    String code = resObj.get("code").getAsString();
                    Log.e("RESPONSE >> ", resObj.toString());
                    if (code.equals("success")) {
                        if (resObj.get("value").isJsonObject()) {
                            JsonObject value = resObj.getAsJsonObject("value");
                            // In the object and array branches the result callback runs before
                            // dismissProgress; in the other branches the order is reversed.
                            onPaymentDeliveryListener.onFailToCreateJob(value.get("message").getAsString());
                            onPaymentDeliveryListener.dismissProgress();
                        } else if (resObj.get("value").isJsonArray()) {
                            JsonArray array = resObj.get("value").getAsJsonArray();
                            onPaymentDeliveryListener.onSuccessCreatedJob(array.toString());
                            onPaymentDeliveryListener.dismissProgress();
                        } else {
                            onPaymentDeliveryListener.dismissProgress();
                            onPaymentDeliveryListener.onFailToCreateJob(resObj.get("message").getAsString());
                        }
                    } else {
                        onPaymentDeliveryListener.dismissProgress();
                        onPaymentDeliveryListener.onFailToCreateJob(resObj.get("message").getAsString());
                    }
                } else {
                    onPaymentDeliveryListener.dismissProgress();
                    onPaymentDeliveryListener.onFailToCreateJob("Something went wrong please try again!");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("TAG >> ", t.toString());
                onPaymentDeliveryListener.dismissProgress();
                onPaymentDeliveryListener.onFailToCreateJob("Something went wrong please try again!");
            }
        });
    }

    /**
     * The TypeToken subclass keeps the generic type ArrayList<Address>, which a plain class
     * literal would lose to erasure, so Gson builds Address elements instead of maps.
     */
    private ArrayList<Address> getAddress(JsonArray array) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Address>>() {
        }.getType();
        return gson.fromJson(array, type);
    }
}
