package com.ralrovik.teleport.ui.confirm_payment.fragments.add_address;

import com.ralrovik.teleport.pojo.Address;

/**
 * Acts as the interaction's listener and relays each callback to the view.
 */
public class AddAddressPresenterImpl implements AddAddressContract.AddAddressPresenter, AddAddressInteraction.OnAddAddressListener {
    private AddAddressContract.AddAddressView addAddressView;
    private AddAddressInteraction addAddressInteraction;

    public AddAddressPresenterImpl(AddAddressContract.AddAddressView addAddressView) {
        this.addAddressView = addAddressView;
        addAddressInteraction = new AddAddressInteractionImpl();
    }

    @Override
    public void addAddress(String token, Address data) {
        addAddressInteraction.addAddress(token, data, this);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onFail(String message) {
        // Only the result callbacks check for a null view. The progress callbacks call it
        // directly.
        if (addAddressView != null){
            addAddressView.onLoadingItemFailed(message);
        }
    }

    @Override
    public void showProgress() {
        addAddressView.showProgress();
    }

    @Override
    public void dismissProgress() {
        addAddressView.dismissProgress();
    }

    @Override
    public void onSuccess(String message) {
        if (addAddressView != null){
            addAddressView.onAddAddress(message);
        }
    }
}
