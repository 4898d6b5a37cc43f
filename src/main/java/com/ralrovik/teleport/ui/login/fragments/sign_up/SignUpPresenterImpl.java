/*
 * Passes the fragment's credentials to SignUpInteractionImpl and relays its progress and result
 * callbacks back to the view, dropping them once the view is gone.
 */
package com.ralrovik.teleport.ui.login.fragments.sign_up;

public class SignUpPresenterImpl implements SignUpContract.SignUpPresenter, SignUpInteraction.OnSignUpFinishedListener {

    private SignUpContract.SignUpView signUpView;
    private SignUpInteraction signUpInteraction;

    public SignUpPresenterImpl(SignUpContract.SignUpView signUpView) {
        this.signUpView = signUpView;
        // Each presenter builds its own interactor, so each fragment instance pairs with one
        // interactor.
        this.signUpInteraction = new SignUpInteractionImpl();
    }

    @Override
    public void validateCredentials(String userName, String mobileNumber, String email, String password) {
        // Does no checking of its own. It passes itself as the listener, so the reply comes back
        // through showProgress, dismissProgress, onSuccess and onFail.
        signUpInteraction.signUp(userName, mobileNumber, email, password, this);
    }

    @Override
    public void onDestroy() {
        // After this, every callback is dropped by the null checks below.
        signUpView = null;
    }

    @Override
    public void onFail(String msg) {
        if(signUpView!=null){
            signUpView.onSignUpFail(msg);
        }
    }

    @Override
    public void onSuccess(String msg) {
        if(signUpView!=null){
            signUpView.onSignUpSuccess(msg);
        }
    }

    @Override
    public void showProgress() {
        if (signUpView != null) {
            signUpView.showProgress();
        }
    }

    @Override
    public void dismissProgress() {
        if (signUpView != null) {
            signUpView.dismissProgress();
        }
    }
}
