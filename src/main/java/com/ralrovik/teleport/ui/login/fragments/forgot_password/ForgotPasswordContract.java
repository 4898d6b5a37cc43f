/*
 * Pairs the forgot-password screen's view callbacks with the presenter calls it makes; the
 * fragment implements the view and ForgotPasswordPresenterImpl the presenter.
 */
package com.ralrovik.teleport.ui.login.fragments.forgot_password;

public interface ForgotPasswordContract {
    interface ForgotPasswordView {
        void showProgress();

        void hideProgress();

        void onForgotPasswordFail(String message);

        void onForgotPasswordSuccess(String message);

        void navigateToHome();

        void dismissProgress();
    }

    interface ForgotPasswordPresenter {
        void validateCredentials(String email);

        void onDestroy();
    }
}
