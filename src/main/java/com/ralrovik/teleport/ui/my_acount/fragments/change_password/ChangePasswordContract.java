/*
 * Pairs the change-password view with its presenter: the presenter takes the token and both
 * passwords, then reports progress, failure or success to the view.
 */
package com.ralrovik.teleport.ui.my_acount.fragments.change_password;

public interface ChangePasswordContract {
    interface ChangePasswordView {

        void showProgress();

        void dismissProgress();

        void onLoadingItemFailed(String message);

        void onPasswordChanged(String message);
    }

    interface ChangePasswordPresenter {
        void onDestroy();

        void changePassword(String token, String oldPassword, String newPassword);
    }
}
