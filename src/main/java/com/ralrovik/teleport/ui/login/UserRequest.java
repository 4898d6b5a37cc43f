/*
 * Sends an asynchronous Graph GET to the /me endpoint, asking for picture, name, id, email and
 * permissions, using whatever access token is current when called, and hands the response to the
 * caller's callback.
 */
package com.ralrovik.teleport.ui.login;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

public class UserRequest {

    private static final String ME_ENDPOINT = "/me";

    public static void makeUserRequest(GraphRequest.Callback callback){
        Bundle parameters = new Bundle();
        parameters.putString("fields", "picture,name,id,email,permissions");
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                ME_ENDPOINT,
                parameters,
                HttpMethod.GET,
                callback
        );
        request.executeAsync();
    }
}
