/*
 * Fetches the customer announcement list through the Retrofit Apis service and reports back
 * through OnNotificationListListener. getNotification shows progress and enqueues the call. The
 * callback checks the HTTP status first and then the "code" field of the JSON body; on "success"
 * the "value" array is mapped to Notification objects with Gson. Each branch dismisses progress
 * before calling onSuccess or onFail.
 */
package com.ralrovik.teleport.ui.notifications.notification_list;

import android.util.Log;

import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.apis.Apis;
import com.ralrovik.teleport.pojo.Notification;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationListInteractionImpl implements NotificationListInteraction {
    @Override
    public void getNotification(String token, OnNotificationListListener listener) {
        listener.showProgress();
        Apis apis = TeleportApp.getClient().create(Apis.class);
        Call<JsonObject> jsonObjectCall = apis.getCustomerAnnoucement(token);
        // enqueue runs the request asynchronously, and on Android Retrofit delivers the callbacks
        // on the main thread, so the listener may update views directly.
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    String code = jsonObject.get("code").getAsString();
                    Log.e("RESPONSE >>## ", jsonObject.toString());
                    // A 2xx response can still carry a failure in its body; any code other than
                    // "success" reaches the listener as "Invalid Token", and the server's
                    // "message" is only logged.
                    if (code.equals("success")) {
                        listener.dismissProgress();
                        JsonArray jsonArray = jsonObject.getAsJsonArray("value");
                        listener.dismissProgress();
                        ArrayList<Notification> notifications = getNotifications(jsonArray);
                        listener.onSuccess(notifications);
                    } else {
                        listener.dismissProgress();
                        Log.e("FAIL >> ", jsonObject.get("message").getAsString());
                        listener.onFail("Invalid Token");
                    }
                } else {
                    // A non-2xx status such as 500 ends up here with a generic retry message.
                    listener.dismissProgress();
                    listener.onFail("Something went wrong please try again!");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors, timeouts and bodies that could not be converted end up here.
                Log.e("TAG >> ", t.toString());
                listener.dismissProgress();
                listener.onFail("Something went wrong please try again!");
            }
        });

    }

    private ArrayList<Notification> getNotifications(JsonArray jsonArray) {

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // Notification objects rather than generic maps; an empty array gives an empty list.
        return gson.fromJson(jsonArray, new TypeToken<ArrayList<Notification>>() {
        }.getType());
    }
}
