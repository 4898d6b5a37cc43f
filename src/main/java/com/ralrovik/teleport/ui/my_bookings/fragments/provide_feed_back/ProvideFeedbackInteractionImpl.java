/*
 * Sends the review request. It signals progress, builds the Apis service from the app's shared
 * client with the id, comment, rating and token, and queues the call asynchronously. A body whose
 * code is "success" passes its message on as a success, and any other code passes the message on
 * as a failure. Non-2xx replies and transport errors give a generic failure message. Each branch
 * dismisses progress before it reports.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.provide_feed_back;

import android.util.Log;

import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.apis.Apis;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProvideFeedbackInteractionImpl implements ProvideFeedbackInteraction {
    @Override
    public void submitFeedback(String id, String comments, String rating, String token, OnProvideFeedbackListener onProvideFeedbackListener) {
        // Progress starts synchronously, before the call is queued.
        onProvideFeedbackListener.showProgress();
        Call<JsonObject> call = TeleportApp.getClient().create(Apis.class).addJobReviewForDriver(id, comments, rating, token);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    String code = jsonObject.get("code").getAsString();
                    Log.e("RESPONSE >> ", jsonObject.toString());
                    // Success is judged by the body's code field, so an HTTP 200 with any other
                    // code still counts as a failure.
                    if (code.equals("success")) {
                        onProvideFeedbackListener.dismissProgress();
                        // The success message is read without a has check, so the reply is
                        // expected to carry it.
                        onProvideFeedbackListener.onSuccess(jsonObject.get("message").getAsString());
                    } else {
                        onProvideFeedbackListener.dismissProgress();
                        Log.e("FAIL >> ", jsonObject.get("message").getAsString());
                        onProvideFeedbackListener.onFail(jsonObject.get("message").getAsString());
                    }
                } else {
                    onProvideFeedbackListener.dismissProgress();
                    // Non-2xx replies are not parsed; the user sees a fixed generic message and
                    // stays on the screen.
                    onProvideFeedbackListener.onFail("Something went wrong please try again!");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport errors close the progress dialog, log and report the generic message;
                // the screen stays open.
                onProvideFeedbackListener.dismissProgress();
                Log.e("TAG >> ", t.toString());
                onProvideFeedbackListener.onFail("Something went wrong please try again!");
            }
        });
    }
}
