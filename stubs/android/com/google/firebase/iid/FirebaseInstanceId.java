/*
 * Stand-in for Firebase instance id (firebase-iid needs Firebase's servers): the token is made on the
 * device once, kept in its own preferences, and handed over through a completed Task.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final SharedPreferences preferences;

    private FirebaseInstanceId(Context context) {
        preferences = context.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
    }

    /** Set up by FirebaseApp.initializeApp at the app's start. */
    public static synchronized void initialize(Context context) {
        instance = new FirebaseInstanceId(context.getApplicationContext());
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        final String deviceToken = token;
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return deviceToken;
            }
        });
    }
}
