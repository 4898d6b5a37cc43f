/*
 * Runs the tracking request. It signals progress, builds the Apis service from the app's shared
 * client and queues the call asynchronously, then turns the JSON reply into listener calls. A body
 * whose code is "success" yields order_status and an optional message. Any other code, a non-2xx
 * HTTP reply or a transport error yields a failure message. Each branch dismisses progress before
 * it reports.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.order_tracking;

import android.util.Log;

import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.apis.Apis;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderTrackingInteractionImpl implements OrderTrackingInteraction {

    @Override
    public void getTrackingStatus(String orderId, OnOrderTrackingListener onOrderTrackingListener) {
        // Progress starts before the call is queued, so the listener sees it synchronously inside
        // getTrackingStatus.
        onOrderTrackingListener.showProgress();
        Call<JsonObject> call = TeleportApp.getClient().create(Apis.class).getTrackingStatus(orderId);
        // Retrofit delivers these callbacks later, on the Android main thread by default, so the
        // listener may touch views.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // Success is decided by the body's code field, not only by the HTTP status.
                    String code = jsonObject.get("code").getAsString();
                    Log.e("RESPONSE >> ", jsonObject.toString());
                    if (code.equals("success")) {
                        onOrderTrackingListener.dismissProgress();
                        // The message is optional here; when it is absent an empty string is
                        // passed, and the view leaves its message card untouched.
                        if (jsonObject.has("message")) {
                            onOrderTrackingListener.onSuccess(jsonObject.get("order_status").getAsInt(), jsonObject.get("message").getAsString());
                        } else {
                            onOrderTrackingListener.onSuccess(jsonObject.get("order_status").getAsInt(),"");
                        }
                    } else {
                        onOrderTrackingListener.dismissProgress();
                        Log.e("FAIL >> ", jsonObject.get("message").getAsString());
                        // On a non-success code, the server's message is shown to the user exactly
                        // as it arrives.
                        onOrderTrackingListener.onFail(jsonObject.get("message").getAsString());
                    }
                } else {
                    onOrderTrackingListener.dismissProgress();
                    // Non-2xx HTTP replies are not parsed; the user gets a fixed generic message.
                    onOrderTrackingListener.onFail("Something went wrong please try again!");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors close the progress dialog, log and report the generic message.
                onOrderTrackingListener.dismissProgress();
                Log.e("TAG >> ", t.toString());
                onOrderTrackingListener.onFail("Something went wrong please try again!");
            }
        });
    }

}
