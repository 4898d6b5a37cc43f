/*
 * Sits between the forgot-password view and the network interaction: it forwards an email to
 * ForgotPasswordInteractionImpl, passing itself as the listener, and relays each progress and
 * result callback to the view only while a view is held.
 */
package com.ralrovik.teleport.ui.login.fragments.forgot_password;

public class ForgotPasswordPresenterImpl implements ForgotPasswordContract.ForgotPasswordPresenter, ForgotPasswordInteraction.OnForgotPasswordFinishedListener {
    private ForgotPasswordContract.ForgotPasswordView forgotPasswordView;
    private ForgotPasswordInteraction forgotPasswordInteraction;

    public ForgotPasswordPresenterImpl(ForgotPasswordContract.ForgotPasswordView forgotPasswordView) {
        this.forgotPasswordView = forgotPasswordView;
        // The interaction is fixed at construction, one per presenter.
        this.forgotPasswordInteraction = new ForgotPasswordInteractionImpl();
    }

    @Override
    public void validateCredentials(String email) {
        // Passes the email on unchanged; the only check before this is the fragment's empty-string
        // test.
        forgotPasswordInteraction.forgotPassword(email, this);
    }

    @Override
    public void onDestroy() {
        // After this, every callback drops its result instead of calling into a view that is gone.
        forgotPasswordView = null;
    }

    @Override
    public void showProgress() {
        if (forgotPasswordView != null) {
            forgotPasswordView.showProgress();
        }
    }

    @Override
    public void dismissProgress() {
        if (forgotPasswordView != null) {
            forgotPasswordView.dismissProgress();
        }
    }

    @Override
    public void onFail(String message) {
        if (forgotPasswordView != null) {
            forgotPasswordView.onForgotPasswordFail(message);
        }
    }

    @Override
    public void onSuccess(String message) {
        if (forgotPasswordView != null) {
            forgotPasswordView.onForgotPasswordSuccess(message);
        }
    }
}
