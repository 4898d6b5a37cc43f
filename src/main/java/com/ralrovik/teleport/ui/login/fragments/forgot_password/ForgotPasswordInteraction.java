/*
 * Starts a password reset for an email and reports progress and the server's outcome message back
 * through the nested listener.
 */
package com.ralrovik.teleport.ui.login.fragments.forgot_password;

public interface ForgotPasswordInteraction {
    void forgotPassword(String email, OnForgotPasswordFinishedListener listener);

    interface OnForgotPasswordFinishedListener {
        void showProgress();

        void dismissProgress();

        void onFail(String message);

        void onSuccess(String message);

    }
}
