/*
 * Sends an address to the server through a Retrofit call and reports the outcome to a listener.
 * Progress is shown before the request is queued. Each branch of the callback dismisses progress
 * before it calls onSuccess or onFail.
 */
package com.ralrovik.teleport.ui.my_acount.fragments.add_address;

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
    public void addAddress(String token, Address address, final OnAddAddressListener onAddAddressListener) {
        onAddAddressListener.showProgress();
        // A new Apis proxy is created from the shared client on every call.
        Apis apis = TeleportApp.getClient().create(Apis.class);
        // The fields go to the server in this order, with landmark after pin code and the form's
        // status code last.
        Call<JsonObject> addressCall = apis.manageCustomerAddress(address.getId(),
                token,
                address.getName(),
                address.getPhone(),
                address.getAddress(),
                address.getCity(),
                address.getState(),
                address.getPinCode(),
                address.getLandmark(),
                address.getStatus());
        // enqueue runs the request off the calling thread; on Android, Retrofit delivers these
        // callbacks on the main thread, so the listener can update views.
        addressCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A successful HTTP response must also have "code" equal to "success" in its body.
                // Any other code is reported with the server's message.
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    String code = jsonObject.get("code").getAsString();
                    Log.e("RESPONSE >>## ", jsonObject.toString());
                    if (code.equals("success")) {
                        onAddAddressListener.dismissProgress();
                        onAddAddressListener.onSuccess(jsonObject.get("message").getAsString());
                    } else {
                        onAddAddressListener.dismissProgress();
                        Log.e("FAIL >> ", jsonObject.get("message").getAsString());
                        onAddAddressListener.onFail(jsonObject.get("message").getAsString());
                    }
                } else {
                    // For an HTTP error status the body is not read, and a fixed message is shown
                    // instead.
                    onAddAddressListener.dismissProgress();
                    onAddAddressListener.onFail("Something went wrong please try again!");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("TAG >> ", t.toString());
                onAddAddressListener.dismissProgress();
                onAddAddressListener.onFail("Something went wrong please try again!");
            }
        });
    }
}
