/*
 * Declares the network step of login. login sends the credentials and reports through
 * OnLoginFinishedListener, which gets progress calls and then either a failure or a success.
 */
package com.ralrovik.teleport.ui.login.fragments.login;

public interface LoginInteraction {

    interface OnLoginFinishedListener {
        void showProgress();

        void dismissProgress();

        void onFail(String failMessage);

        void onSuccess(String token, String userName, String email, String password, String mobileNumber);
    }

    void login(String userName, String email, String password, String gId, String type, String token, OnLoginFinishedListener listener);
}
