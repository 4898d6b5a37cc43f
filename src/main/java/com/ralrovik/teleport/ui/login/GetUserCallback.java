package com.ralrovik.teleport.ui.login;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Turns the Graph "/me" reply (see UserRequest) into a User for the waiting screen.
 */
public class GetUserCallback {

    public interface IGetUserResponse {
        void onCompleted(User user);
    }

    private final IGetUserResponse mGetUserResponse;
    private final GraphRequest.Callback mCallback;

    public GetUserCallback(final IGetUserResponse getUserResponse) {
        mGetUserResponse = getUserResponse;
        mCallback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject userObject = response.getJSONObject();
                if (userObject == null) {
                    return;
                }
                // A profile without an email still logs in by its id; Log.e needs a non-null text.
                mGetUserResponse.onCompleted(new User(userObject.optString("id"),
                        userObject.optString("name"), userObject.optString("email")));
            }
        };
    }

    public GraphRequest.Callback getCallback() {
        return mCallback;
    }
}
