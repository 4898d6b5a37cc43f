/*
 * Stand-in for the Facebook SDK's CallbackManager (its servers can't be reached here): hands the login
 * screen's result to the callback the LoginButton registered.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.SignInActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackManager {
    /**
     * A fixed request code of this stub; the Facebook SDK's login result arrives under its own
     * request code offset, 0xface, instead.
     */
    public static final int LOGIN_REQUEST_CODE = 100;
    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || loginCallback == null) {
            return false;
        }
        if (data == null || data.getStringExtra(SignInActivity.EXTRA_EMAIL) == null) {
            loginCallback.onCancel();
            return true;
        }
        try {
            JSONObject profile = new JSONObject()
                    .put("id", data.getStringExtra(SignInActivity.EXTRA_ID))
                    .put("name", data.getStringExtra(SignInActivity.EXTRA_NAME))
                    .put("email", data.getStringExtra(SignInActivity.EXTRA_EMAIL));
            AccessToken token = new AccessToken(profile);
            AccessToken.setCurrentAccessToken(token);
            loginCallback.onSuccess(new LoginResult(token));
        } catch (JSONException e) {
            loginCallback.onError(new FacebookException(e.getMessage()));
        }
        return true;
    }
}
