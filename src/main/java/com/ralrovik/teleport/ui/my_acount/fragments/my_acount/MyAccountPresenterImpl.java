/*
 * Forwards the view's address request to MyAccountInteractionImpl and relays each listener
 * callback back to the view. The view reference is the only shared state. onDestroy sets it to
 * null, and every callback checks it first, so a reply that arrives late is ignored.
 */
package com.ralrovik.teleport.ui.my_acount.fragments.my_acount;

import com.ralrovik.teleport.pojo.Address;

import java.util.ArrayList;

public class MyAccountPresenterImpl implements MyAccountContract.MyAccountPresenter, MyAccountInteraction.OnMyAccountListener {

    /**
     * Null after onDestroy; each callback checks it before use.
     */
    private MyAccountContract.MyAccountView myAccountView;
    private MyAccountInteraction myAccountInteraction;

    public MyAccountPresenterImpl(MyAccountContract.MyAccountView myAccountView) {
        this.myAccountView = myAccountView;
        this.myAccountInteraction = new MyAccountInteractionImpl();
    }

    @Override
    public void onFail(String message) {
        if (myAccountView != null) {
            myAccountView.onLoadingItemFailed(message);
        }
    }

    @Override
    public void showProgress() {
        if (myAccountView != null) {
            myAccountView.showProgress();
        }
    }

    @Override
    public void dismissProgress() {
        if (myAccountView != null) {
            myAccountView.dismissProgress();
        }
    }

    @Override
    public void onSuccess(ArrayList<Address> addresses) {
        if (myAccountView != null) {
            myAccountView.setAddress(addresses);
        }
    }

    @Override
    public void getAddress(String token) {
        myAccountInteraction.getAddress(token, this);
    }

    @Override
    public void onDestroy() {
        myAccountView = null;
    }
}
