package com.ralrovik.teleport.ui.my_acount.fragments.change_password;

public class ChangePasswordPresenterImpl implements ChangePasswordContract.ChangePasswordPresenter, ChangePasswordInteraction.OnChangePasswordListener {
    private ChangePasswordContract.ChangePasswordView changePasswordView;
    private ChangePasswordInteraction changePasswordInteraction;

    public ChangePasswordPresenterImpl(ChangePasswordContract.ChangePasswordView changePasswordView) {
        this.changePasswordView = changePasswordView;
        // Each presenter creates its own interaction object, which holds no fields, so screens
        // share no state through it.
        changePasswordInteraction = new ChangePasswordInteractionImpl();
    }

    @Override
    public void onDestroy() {
        // Clears only the view reference; a request already queued is not cancelled, and its reply
        // is ignored.
        changePasswordView = null;
    }

    @Override
    public void changePassword(String token, String oldPassword, String newPassword) {
        // Returns at once; the result arrives later through the listener methods below.
        changePasswordInteraction.changePassword(token, oldPassword, newPassword, this);
    }

    @Override
    public void onFail(String message) {
        // Every callback checks the view for null, as onDestroy clears it.
        if (changePasswordView != null) {
            changePasswordView.onLoadingItemFailed(message);
        }
    }

    @Override
    public void showProgress() {
        if (changePasswordView != null) {
            changePasswordView.showProgress();
        }

    }

    @Override
    public void dismissProgress() {
        if (changePasswordView != null) {
            changePasswordView.dismissProgress();
        }
    }

    @Override
    public void onSuccess(String message) {
        if (changePasswordView != null) {
            changePasswordView.onPasswordChanged(message);
        }

    }
}
