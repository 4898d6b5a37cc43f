/*
 * Stand-in for the Facebook SDK's access token (its servers can't be reached here): it carries the
 * profile the login screen stand-in gave, which the GraphRequest stand-in answers "/me" from.
 */
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    private static AccessToken currentAccessToken;
    final JSONObject profile;

    AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
