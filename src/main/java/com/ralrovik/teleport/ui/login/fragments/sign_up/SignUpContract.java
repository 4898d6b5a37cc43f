/*
 * Pairs the presenter calls made by the fragment with the view callbacks the presenter uses to
 * report progress and the server's outcome.
 */
package com.ralrovik.teleport.ui.login.fragments.sign_up;

public interface SignUpContract {

    interface SignUpPresenter{
        void validateCredentials(String userName, String mobileNumber, String email, String password);
        void onDestroy();
    }

    interface SignUpView{

        void showProgress();
        void hideProgress();
        void dismissProgress();
        void onSignUpFail(String msg);
        void onSignUpSuccess(String msg);
        void navigateToHome();
    }
}
