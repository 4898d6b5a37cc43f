/* Stand-in for Firebase instance id (firebase-iid needs Firebase's servers): the device's token. */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
