/*
 * Sends the login request with Retrofit and turns its JSON reply into listener calls. Progress is
 * shown before the request is queued. A reply whose "code" field is "success" passes the fields of
 * its "value" object to onSuccess. Every other outcome, whether a server message, an HTTP error or
 * a network failure, dismisses progress and calls onFail.
 */
package com.ralrovik.teleport.ui.login.fragments.login;

import android.util.Log;

import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.apis.Apis;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginInteractionImpl implements LoginInteraction {


    @Override
    public void login(String userName, String email, String password, String gId, String type, String token, OnLoginFinishedListener listener) {
        listener.showProgress();
        // enqueue returns at once and later delivers onResponse or onFailure on the Android main
        // thread, so the listener can touch views directly.
        TeleportApp.getClient().create(Apis.class).customerLogin(userName,email, password, gId,type,token).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Only an HTTP success status reaches the JSON checks. Any other status gets the
                // generic message without reading the body.
                if (response.isSuccessful()){
                    JsonObject object = response.body();
                    Log.e("RESPONSE >> ", String.valueOf(response.code()));
                    if (object.get("code").getAsString().equals("success")) {
                        JsonObject value = object.getAsJsonObject("value");
                        String token = value.get("token").getAsString();
                        String userName = value.get("username").getAsString();
                        String email = value.get("email").getAsString();
                        String password = value.get("password").getAsString();
                        String mobileNumber = value.get("mobilenumber").getAsString();
                        // The success branch does not dismiss progress itself, because the
                        // fragment's onLoginSuccess leaves the screen instead.
                        listener.onSuccess(token, userName, email, password, mobileNumber);
                        Log.e("SUCCESS >> ", userName);
                    } else {
                        listener.dismissProgress();
                        Log.e("FAIL >> ", object.get("message").getAsString());
                        listener.onFail(object.get("message").getAsString());
                    }
                }else{
                    listener.dismissProgress();
                    listener.onFail("Something went wrong please try again!");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("TAG >> ", t.toString());
                listener.dismissProgress();
                listener.onFail("Something went wrong please try again!");
            }
        });
    }
}
