/*
 * Stand-in for the Facebook SDK's Graph request (Facebook's servers can't be reached here): "/me" is
 * answered, on the main thread, with the requested fields of the signed-in profile the access token holds.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public void executeAsync() {
        final JSONObject reply = new JSONObject();
        if (accessToken != null && "/me".equals(graphPath)) {
            String fields = parameters.getString("fields", "id,name");
            try {
                for (String field : fields.split(",")) {
                    if (accessToken.profile.has(field.trim())) {
                        reply.put(field.trim(), accessToken.profile.get(field.trim()));
                    }
                }
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(
                reply.length() == 0 ? null : reply)));
    }
}
