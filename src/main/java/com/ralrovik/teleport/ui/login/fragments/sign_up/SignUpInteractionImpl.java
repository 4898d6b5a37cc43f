/*
 * Sends the sign-up request through the Retrofit client from TeleportApp and turns the JSON reply
 * into listener calls. The request runs asynchronously through enqueue. Progress is shown before
 * the request is queued. Every result path dismisses progress before it reports, so the listener
 * sees showProgress, then dismissProgress, then onSuccess or onFail.
 */
package com.ralrovik.teleport.ui.login.fragments.sign_up;

import android.util.Log;

import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.apis.Apis;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpInteractionImpl implements SignUpInteraction {

    @Override
    public void signUp(String userName, String mobileNumber, String email, String password, OnSignUpFinishedListener signUpFinishedListener) {
        signUpFinishedListener.showProgress();
        TeleportApp.getClient().create(Apis.class).customerSignUp(userName, mobileNumber, email, password).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An HTTP status outside the 2xx range gets a fixed generic message; only a 2xx
                // body is read for its own code and message fields.
                if (response.isSuccessful()){
                    JsonObject resObj = response.body();
                    Log.e("RESPONSE >> ",resObj.toString());
                    // The body's code field decides the result. The string success means signed
                    // up. Any other value is reported as a failure that carries the server's
                    // message text.
                    if(resObj.get("code").getAsString().equals("success")){
                        Log.e("SUCCESS >> ",resObj.get("message").getAsString());
                        signUpFinishedListener.dismissProgress();
                        signUpFinishedListener.onSuccess(resObj.get("message").getAsString());
                    }else{
                        signUpFinishedListener.dismissProgress();
                        Log.e("FAIL >> ",resObj.get("message").getAsString());
                        signUpFinishedListener.onFail(resObj.get("message").getAsString());
                    }
                }else{
                    signUpFinishedListener.dismissProgress();
                    signUpFinishedListener.onFail("Something went wrong please try again!");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network and conversion errors land here and get the same generic message as an
                // HTTP error status.
                Log.e("TAG >> ",t.toString());
                signUpFinishedListener.dismissProgress();
                signUpFinishedListener.onFail("Something went wrong please try again!");
            }
        });
    }
}
