/*
 * Sends the address to the server with Retrofit and turns the reply into listener calls. Progress
 * is shown before the request, and each handled outcome dismisses it before reporting success or
 * failure.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.add_address;

import android.util.Log;

import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.apis.Apis;
import com.ralrovik.teleport.pojo.Address;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAddressInteractionImpl implements AddAddressInteraction {
    @Override
    public void addAddress(String token, Address data, final OnAddAddressListener listener) {
        listener.showProgress();
        // A new Apis proxy is created from the shared client on every call.
        Apis apis = TeleportApp.getClient().create(Apis.class);
        // The argument order must match manageCustomerAddress's parameters. Here landmark comes
        // after pin code, unlike the form's order.
        Call<JsonObject> call = apis.manageCustomerAddress(
                data.getId(),
                token,
                data.getName(),
                data.getPhone(),
                data.getAddress(),
                data.getCity(),
                data.getState(),
                data.getPinCode(),
                data.getLandmark(),
                data.getStatus()
        );

        // enqueue runs the request off the calling thread. On Android, Retrofit delivers these
        // callbacks on the main thread, where the listener updates views.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonResponse = response.body();
                    String code = jsonResponse.get("code").getAsString();
                    Log.e("RESPONSE >>## ", jsonResponse.toString());
                    // A "code" of "success" passes the server's message to onSuccess. Any other
                    // code logs that message and reports a fixed text instead.
                    if (code.equals("success")) {

                        listener.dismissProgress();
                        listener.onSuccess(jsonResponse.get("message").getAsString());
                    } else {
                        listener.dismissProgress();
                        Log.e("FAIL >> ", jsonResponse.get("message").getAsString());
                        listener.onFail("Invalid Token");
                    }
                } else {
                    // HTTP replies outside the 2xx range end here with a generic message.
                    listener.dismissProgress();
                    listener.onFail("Something went wrong please try again!");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure the progress dialog is dismissed and onFail reports it.
                listener.dismissProgress();
                Log.e("TAG >> ", t.toString());
                listener.onFail("Something went wrong please try again!");
            }
        });
    }
}
