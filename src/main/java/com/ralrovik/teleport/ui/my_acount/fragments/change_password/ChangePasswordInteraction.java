package com.ralrovik.teleport.ui.my_acount.fragments.change_password;

/**
 * Model side of the flow. It sends the request and reports progress and outcome through
 * OnChangePasswordListener.
 */
public interface ChangePasswordInteraction {
    interface OnChangePasswordListener {
        void showProgress();

        void dismissProgress();

        void onFail(String message);

        void onSuccess(String message);
    }

    void changePassword(String token, String oldPassword, String newPassword, OnChangePasswordListener onChangePasswordListener);
}
