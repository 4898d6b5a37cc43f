/*
 * Calls the server's address endpoints with Retrofit and turns the JSON replies into listener
 * calls. updateAddress sends one address with its id, fields, status and token to
 * manageCustomerAddress. getAddress asks getCustomerAddress for the token's addresses and converts
 * the data array with Gson. Both requests are enqueued, and only a successful HTTP reply whose
 * code field reads "success" counts as success. Every other outcome reaches onFail with a fixed
 * text, and the server's message goes only to the log.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.list_address;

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

public class ListAddressInteractionImpl implements ListAddressInteraction {
  @Override
  public void updateAddress(String token, final Address address, final OnEditAddressListener listener) {
    // Progress starts before the request is enqueued, and each branch of the callback below
    // dismisses it before reporting.
    listener.showProgress();
    TeleportApp.getClient().create(Apis.class).manageCustomerAddress(address.getId(), token, address.getName(),
        address.getPhone(), address.getAddress(), address.getCity(), address.getState(), address.getPinCode(), address.getLandmark(),address.getStatus()).enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
          JsonObject jsonObject = response.body();
          // The reply is expected to hold string code and message fields, and only the exact value
          // "success" counts as success.
          String code = jsonObject.get("code").getAsString();
          Log.e("RESPONSE >>## ",jsonObject.toString());
          if (code.equals("success")) {
            listener.dismissProgress();
            listener.onSuccess(jsonObject.get("message").getAsString());
          } else {
            listener.dismissProgress();
            Log.e("FAIL >> ",jsonObject.get("message").getAsString());
            // Every code other than "success" is shown to the user as this same text.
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
  @Override
  public void getAddress(String token, final OnGetAddressListener listener) {
    listener.showProgress();
    // The fetch sends only the token. Progress is shown first and dismissed in every onResponse
    // branch and in onFailure.
    TeleportApp.getClient().create(Apis.class).getCustomerAddress(token).enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
          JsonObject jsonObject = response.body();
          String code = jsonObject.get("code").getAsString();
          Log.e("RESPONSE >>## ",jsonObject.toString());
          if (code.equals("success")) {
            listener.dismissProgress();
            // The data member is expected to be a JSON array of address objects.
            JsonArray jsonArray = jsonObject.getAsJsonArray("data");
            listener.dismissProgress();
            // Gson maps each array element onto an Address by field name. For example, an array of
            // three objects gives a list of size three, and an empty array gives an empty list,
            // which the view shows as its placeholder.
            ArrayList<Address> addressArrayList = getAddress(jsonArray);
            listener.onSuccess(addressArrayList);
          } else {
            listener.dismissProgress();
            Log.e("FAIL >> ",jsonObject.get("message").getAsString());
            listener.onFail("Invalid Token");
          }
        } else {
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

  /**
   * The anonymous TypeToken subclass keeps the generic type ArrayList<Address> at runtime, so Gson
   * builds Address objects rather than maps.
   */
  private ArrayList<Address> getAddress(JsonArray jsonArray) {
    Gson gson = new Gson();
    return gson.fromJson(jsonArray, new TypeToken<ArrayList<Address>>(){}.getType());
  }
}
