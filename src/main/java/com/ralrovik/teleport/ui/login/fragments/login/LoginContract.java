/*
 * Defines the two sides of the login screen's presenter and view. The view asks the presenter to
 * check credentials, and the presenter answers through the view's progress, failure and success
 * callbacks.
 */
package com.ralrovik.teleport.ui.login.fragments.login;

public interface LoginContract {

    interface LoginPresenter {
        void validateCredentials(String userName, String email, String password, String gId, String type, String token);

        void onDestroy();
    }

    interface LoginView {

        void showProgress();

        void dismissProgress();

        void onLoginFail(String failMessage);

        void onLoginSuccess(String token, String userName, String email, String password, String mobileNumber);

        void navigateToHome();
    }
}
