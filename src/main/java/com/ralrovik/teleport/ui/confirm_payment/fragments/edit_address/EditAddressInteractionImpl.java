/*
 * Sends an edited address to the server with Retrofit and turns the JSON reply into listener
 * calls. The id, fields, status and token go to manageCustomerAddress. The call is enqueued, so
 * the listener hears back later through the callback. A successful HTTP reply whose code field
 * reads "success" passes the server's message to onSuccess. Any other code, an HTTP error status
 * or a transport failure reaches onFail with a fixed text.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.edit_address;

import android.util.Log;

import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.apis.Apis;
import com.ralrovik.teleport.pojo.Address;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditAddressInteractionImpl implements EditAddressInteraction {
  @Override
  public void updateAddress(String token,final Address address, final OnEditAddressListener listener) {
    // Progress is shown before the request is enqueued. Every onResponse branch and onFailure
    // dismisses it before reporting.
    listener.showProgress();
    TeleportApp.getClient().create(Apis.class).manageCustomerAddress(address.getId(), token, address.getName(),
        address.getPhone(), address.getAddress(), address.getCity(), address.getState(), address.getPinCode(), address.getLandmark(),address.getStatus()).enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
          JsonObject jsonObject = response.body();
          // The reply is expected to carry string code and message fields, and only the exact
          // value "success" counts as success.
          String code = jsonObject.get("code").getAsString();
          Log.e("RESPONSE >>## ",jsonObject.toString());
          if (code.equals("success")) {
            listener.dismissProgress();
            listener.onSuccess(jsonObject.get("message").getAsString());
          } else {
            listener.dismissProgress();
            Log.e("FAIL >> ",jsonObject.get("message").getAsString());
            // The server's message goes only to the log. The user sees the same fixed text for
            // every code other than "success".
            listener.onFail("Invalid Token");
          }
        } else {
          // An HTTP error status reports a fixed text without reading the body.
          listener.dismissProgress();
          listener.onFail("Something went wrong please try again!");
        }
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("TAG >> ",t.toString());
        listener.dismissProgress();
        listener.onFail("Something went wrong please try again!");
      }
    });
  }

  private ArrayList<Address> getAddress(JsonArray jsonArray) {
    Gson gson = new Gson();
    return gson.fromJson(jsonArray, new TypeToken<ArrayList<Address>>(){}.getType());
  }
}
