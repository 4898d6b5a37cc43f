package com.ralrovik.teleport.ui.my_acount.fragments.edit_address;

import android.util.Log;

import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.apis.Apis;
import com.ralrovik.teleport.pojo.Address;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditAddressInteractionImpl implements EditAddressInteraction {
    @Override
    public void updateAddress(String token, Address address, OnUpdateAddressListener onUpdateAddressListener) {
        // Progress is shown before the call is queued, so the dialog is up before any reply can
        // arrive.
        onUpdateAddressListener.showProgress();
        // Arguments follow the order of Apis.manageCustomerAddress: id, token, then name, phone,
        // address, city, state, pin code, landmark and status. The string arguments share a type,
        // so a swapped pair would still compile.
        Call<JsonObject> updateCall = TeleportApp.getClient().create(Apis.class).manageCustomerAddress(address.getId(),
                token, address.getName(), address.getPhone(), address.getAddress(), address.getCity(),
                address.getState(), address.getPinCode(), address.getLandmark(), address.getStatus());
        updateCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    String code = jsonObject.get("code").getAsString();
                    Log.e("RESPONSE >>## ", jsonObject.toString());
                    // A 2xx reply is judged by its "code" field: "success" passes the server's
                    // message to onUpdateSuccess, and any other code passes it to onUpdateFail.
                    if (code.equals("success")) {
                        onUpdateAddressListener.dismissProgress();
                        onUpdateAddressListener.onUpdateSuccess(jsonObject.get("message").getAsString());
                    } else {
                        onUpdateAddressListener.dismissProgress();
                        Log.e("FAIL >> ", jsonObject.get("message").getAsString());
                        onUpdateAddressListener.onUpdateFail(jsonObject.get("message").getAsString());
                    }
                } else {
                    // A non-2xx status and a network failure both report the same generic text,
                    // because no server message is read on these paths.
                    onUpdateAddressListener.dismissProgress();
                    onUpdateAddressListener.onUpdateFail("Something went wrong please try again!");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("TAG >> ", t.toString());
                onUpdateAddressListener.dismissProgress();
                onUpdateAddressListener.onUpdateFail("Something went wrong please try again!");
            }
        });

    }

    @Override
    public void deleteAddress(String token, String addressId, OnDeleteAddressListener onDeleteAddressListener) {
        onDeleteAddressListener.showProgress();
        // Only the token and the address id go into the delete call, in that order.
        Call<JsonObject> deleteCall = TeleportApp.getClient().create(Apis.class).deleteCustomerAddress(token, addressId);
        deleteCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    String code = jsonObject.get("code").getAsString();
                    Log.e("RESPONSE >>## ", jsonObject.toString());
                    // Same handling as the update: "success" leads to onDeleteSuccess with the
                    // server's message, and any other code leads to onDeleteFail.
                    if (code.equals("success")) {
                        onDeleteAddressListener.dismissProgress();
                        onDeleteAddressListener.onDeleteSuccess(jsonObject.get("message").getAsString());
                    } else {
                        onDeleteAddressListener.dismissProgress();
                        Log.e("FAIL >> ", jsonObject.get("message").getAsString());
                        onDeleteAddressListener.onDeleteFail(jsonObject.get("message").getAsString());
                    }
                } else {
                    onDeleteAddressListener.dismissProgress();
                    onDeleteAddressListener.onDeleteFail("Something went wrong please try again!");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("TAG >> ", t.toString());
                onDeleteAddressListener.dismissProgress();
                onDeleteAddressListener.onDeleteFail("Something went wrong please try again!");
            }
        });

    }

}
