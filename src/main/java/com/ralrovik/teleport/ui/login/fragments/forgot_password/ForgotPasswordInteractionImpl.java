/*
 * Sends the forgot-password request through the app's Retrofit client and turns the reply into
 * listener calls. Progress is shown before the request is queued and dismissed when either
 * callback runs. A successful HTTP reply is split on its code field: the string success gives
 * onSuccess with the server's message, anything else gives onFail with it; a non-2xx reply or a
 * network failure gives a fixed retry message.
 */
package com.ralrovik.teleport.ui.login.fragments.forgot_password;

import android.util.Log;

import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.apis.Apis;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordInteractionImpl implements ForgotPasswordInteraction {
    @Override
    public void forgotPassword(String email, final OnForgotPasswordFinishedListener listener) {
        listener.showProgress();
        // A fresh Apis proxy is made from the shared client on every request.
        Apis apis = TeleportApp.getClient().create(Apis.class);
        Call<JsonObject> call = apis.customerForgotPassword(email);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    Log.e("RESPONSE >> ", jsonObject.toString());
                    // For example a body of {"code":"error","message":"No account"} goes to onFail
                    // with "No account"; only "success" counts as success.
                    if (jsonObject.get("code").getAsString().equals("success")) {
                        Log.e("SUCCESS >> ", jsonObject.get("message").getAsString());
                        listener.onSuccess(jsonObject.get("message").getAsString());

                    } else {
                        Log.e("FAIL >> ", jsonObject.get("message").getAsString());
                        listener.onFail(jsonObject.get("message").getAsString());

                    }
                } else {
                    // Status codes outside 2xx, such as 404 or 500, land here and the body is not
                    // read.
                    listener.onFail("Something went wrong please try again!");
                    Log.e("RESPONSE >> ", "FAILED");
                }
                // Here the result is reported before progress is dismissed; onFailure does the two
                // in the opposite order.
                listener.dismissProgress();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Retrofit calls this for network errors or a response it cannot process.
                listener.dismissProgress();
                listener.onFail("Something went wrong please try again!");

            }
        });
    }
}
