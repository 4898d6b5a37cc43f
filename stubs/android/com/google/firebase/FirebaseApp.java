/* Stand-in for Firebase's start (Firebase can't be reached here): sets up the instance id stand-in. */
package com.google.firebase;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseApp {
    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        FirebaseInstanceId.initialize(context);
        return new FirebaseApp();
    }
}
