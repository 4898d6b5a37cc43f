/*
 * Links the add-address view to the interaction. It acts as the view's presenter and as the
 * interaction's listener, forwarding each request and relaying every callback to the view. The
 * view is held until onDestroy clears it.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.add_address;

import com.ralrovik.teleport.pojo.Address;

public class AddAddressPresenterImpl implements AddAddressContract.AddAddressPresenter, AddAddressInteraction.OnAddAddressListener {
    private AddAddressContract.AddAddressView addAddressView;
    private AddAddressInteraction addAddressInteraction;

    public AddAddressPresenterImpl(AddAddressContract.AddAddressView addAddressView) {
        this.addAddressView = addAddressView;
        // Each presenter gets its own interaction and passes itself as the listener on every
        // addAddress call.
        addAddressInteraction = new AddAddressInteractionImpl();
    }

    @Override
    public void addAddress(String token, Address data) {
        addAddressInteraction.addAddress(token, data, this);
    }

    @Override
    public void onDestroy() {
        addAddressView = null;
    }

    @Override
    public void onFail(String message) {
        // Every callback checks for a null view, which onDestroy leaves when the fragment detaches.
        if (addAddressView != null){
            addAddressView.onLoadingItemFailed(message);
        }
    }

    @Override
    public void showProgress() {
        if (addAddressView != null){
            addAddressView.showProgress();
        }
    }

    @Override
    public void dismissProgress() {
        if (addAddressView != null){
            addAddressView.dismissProgress();
        }
    }

    @Override
    public void onSuccess(String message) {
        if (addAddressView != null){
            addAddressView.onAddAddress(message);
        }
    }
}
