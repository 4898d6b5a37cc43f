/*
 * Connects the login view to the interactor. validateCredentials passes each request on with the
 * presenter itself as the listener. Each reply is forwarded to the view only while the view is
 * still set, so replies that arrive after onDestroy are dropped.
 */
package com.ralrovik.teleport.ui.login.fragments.login;

public class LoginPresenterImpl implements LoginContract.LoginPresenter, LoginInteraction.OnLoginFinishedListener {

    private LoginContract.LoginView loginView;
    private LoginInteraction loginInteractor;

    /**
     * Holds the fragment until onDestroy clears it; the fragment calls that from its own
     * onDestroy.
     */
    public LoginPresenterImpl(LoginContract.LoginView loginView) {
        this.loginView = loginView;
        this.loginInteractor = new LoginInteractionImpl();
    }

    @Override
    public void validateCredentials(String userName, String email, String password, String gId, String type,String token) {
        loginInteractor.login(userName,email, password, gId, type,token, this);
    }

    @Override
    public void onDestroy() {
        loginView = null;
    }

    @Override
    public void onFail(String failMessage) {
        if (loginView != null) {
            loginView.onLoginFail(failMessage);
        }
    }

    @Override
    public void showProgress() {
        if (loginView != null) {
            loginView.showProgress();
        }
    }

    @Override
    public void dismissProgress() {
        if (loginView != null) {
            loginView.dismissProgress();
        }
    }

    @Override
    public void onSuccess(String token, String userName, String email, String password, String mobileNumber) {
        if (loginView != null) {
            loginView.onLoginSuccess(token, userName, email, password, mobileNumber);
        }
    }
}
