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
        // Progress is shown before the call is enqueued. Every callback path below dismisses it.
        onChangePasswordListener.showProgress();
        retrofit2.Call<JsonObject> resp = TeleportApp.getClient().create(Apis.class).customerChangePwd(token, oldPassword, newPassword);
        resp.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // Success is decided by the body's "code" field equalling "success", not by
                    // the HTTP status alone.
                    String code = jsonObject.get("code").getAsString();
                    Log.e("RESPONSE >>## ", jsonObject.toString());
                    if (code.equals("success")) {
                        onChangePasswordListener.dismissProgress();
                        onChangePasswordListener.onSuccess(jsonObject.get("message").getAsString());
                    } else {
                        onChangePasswordListener.dismissProgress();
                        // The server's message is only logged. The user sees the fixed text passed
                        // to onFail.
                        Log.e("FAIL >> ", jsonObject.get("message").getAsString());
                        onChangePasswordListener.onFail("Invalid Token");
                    }
                } else {
                    onChangePasswordListener.dismissProgress();
                    onChangePasswordListener.onFail("Something went wrong please try again!");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("TAG >> ", t.toString());
                // A network failure only dismisses progress. onFail is not called, so no message
                // reaches the view.
                onChangePasswordListener.dismissProgress();
            }
        });

    }
}
