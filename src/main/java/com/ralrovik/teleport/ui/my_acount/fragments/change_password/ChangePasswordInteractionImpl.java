package com.ralrovik.teleport.ui.my_acount.fragments.change_password;

import android.util.Log;

import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.apis.Apis;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordInteractionImpl implements ChangePasswordInteraction {
    public ChangePasswordInteractionImpl() {
    }

    @Override
    public void changePassword(String token, String oldPassword, String newPassword, OnChangePasswordListener onChangePasswordListener) {
        // showProgress runs on the calling thread before the request is queued, so the dialog
        // appears before any reply can arrive.
        onChangePasswordListener.showProgress();
        Call<JsonObject> changePasswordCall = TeleportApp.getClient().create(Apis.class).customerChangePwd(token, oldPassword, newPassword);
        changePasswordCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A 2xx reply is judged by its "code" field: "success" passes the server's message
                // to onSuccess, and any other code passes it to onFail.
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    String code = jsonObject.get("code").getAsString();
                    Log.e("RESPONSE >>## ", jsonObject.toString());
                    if (code.equals("success")) {
                        onChangePasswordListener.dismissProgress();
                        onChangePasswordListener.onSuccess(jsonObject.get("message").getAsString());
                    } else {
                        onChangePasswordListener.dismissProgress();
                        Log.e("FAIL >> ", jsonObject.get("message").getAsString());
                        onChangePasswordListener.onFail(jsonObject.get("message").getAsString());
                    }
                } else {
                    // A non-2xx status and a network error both give the same generic message,
                    // since no server message is read on those paths.
                    onChangePasswordListener.dismissProgress();
                    onChangePasswordListener.onFail("Something went wrong please try again!");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("TAG >> ", t.toString());
                onChangePasswordListener.dismissProgress();
                onChangePasswordListener.onFail("Something went wrong please try again!");
            }
        });

    }
}
