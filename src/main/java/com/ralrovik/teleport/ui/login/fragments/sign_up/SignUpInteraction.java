/*
 * Defines the network sign-up step: it takes the four field values and reports progress and the
 * server's message to the listener it is given.
 */
package com.ralrovik.teleport.ui.login.fragments.sign_up;

public interface SignUpInteraction {

    interface OnSignUpFinishedListener{
        void showProgress();
        void dismissProgress();
        void onFail(String msg);
        void onSuccess(String msg);
    }

    void signUp(String userName, String mobileNumber, String email, String password, OnSignUpFinishedListener signUpFinishedListener);

}
