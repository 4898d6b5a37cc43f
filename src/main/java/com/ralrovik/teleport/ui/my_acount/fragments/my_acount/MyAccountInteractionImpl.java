/*
 * Loads the address list from the server asynchronously and reports each stage to the caller's
 * listener. getAddress shows progress and queues the Retrofit call. When a reply arrives, the
 * body's code field decides the outcome: "success" parses the data array with Gson, and any other
 * value sends a fixed message. Each branch of the callback dismisses progress before it calls
 * onSuccess or onFail.
 */
package com.ralrovik.teleport.ui.my_acount.fragments.my_acount;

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

public class MyAccountInteractionImpl implements MyAccountInteraction {
    @Override
    public void getAddress(final String token, final OnMyAccountListener listener) {
        // Progress is shown before the request is queued, so the listener sees it before any
        // callback can fire.
        listener.showProgress();

        Apis apis = TeleportApp.getClient().create(Apis.class);
        Call<JsonObject> addressCall = apis.getCustomerAddress(token);
        // enqueue returns at once, and the outcome arrives later through one of the two callback
        // methods.
        addressCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    JsonObject jsonObject = response.body();

                    String code = jsonObject.get("code").getAsString();
                    Log.e("RESPONSE >>## ", jsonObject.toString());
                    // The HTTP call can succeed while the server still reports an error, so only a
                    // code of "success" counts as a result.
                    if (code.equals("success")) {

                        listener.dismissProgress();

                        JsonArray addressArray = jsonObject.getAsJsonArray("data");
                        listener.dismissProgress();
                        ArrayList<Address> addresses = getAddress(addressArray);
                        listener.onSuccess(addresses);
                    } else {
                        listener.dismissProgress();
                        Log.e("FAIL >> ", jsonObject.get("message").getAsString());
                        // The server's own message is only logged; for any code other than
                        // "success" the view is told the token is invalid.
                        listener.onFail("Invalid Token");
                    }

                } else {
                    listener.dismissProgress();
                    // A non-2xx status here and a transport failure in onFailure give the view the
                    // same generic message.
                    listener.onFail("Something went wrong please try again!");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Runs when no usable response exists, for example on a network error.
                listener.dismissProgress();
                Log.e("TAG >> ", t.toString());
                listener.onFail("Something went wrong please try again!");
            }
        });
    }

    private ArrayList<Address> getAddress(JsonArray addressArray) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Address>>() {
        }.getType();
        // The TypeToken keeps the ArrayList<Address> element type that erasure would otherwise
        // lose, so Gson builds Address objects instead of generic maps.
        return gson.fromJson(addressArray, type);
    }

}
