/*
 * Sits between the form and the network call: the form's request goes to the interaction with this
 * object as the listener, and each listener event is relayed to the matching view method.
 */
package com.ralrovik.teleport.ui.my_acount.fragments.add_address;

import com.ralrovik.teleport.pojo.Address;

public class AddAddressPresenterImpl implements AddAddressContract.AddAddressPresenter, AddAddressInteraction.OnAddAddressListener {

    /**
     * Null after onDestroy; the request itself is not cancelled, only its results are no longer
     * shown.
     */
    private AddAddressContract.AddAddressView addAddressView;
    private AddAddressInteraction addAddressInteraction;

    public AddAddressPresenterImpl(AddAddressContract.AddAddressView addAddressView) {
        this.addAddressView = addAddressView;
        addAddressInteraction = new AddAddressInteractionImpl();
    }

    @Override
    public void showProgress() {
        if (addAddressView != null) {
            addAddressView.showProgress();
        }
    }

    @Override
    public void dismissProgress() {
        if (addAddressView != null) {
            addAddressView.dismissProgress();
        }
    }

    @Override
    public void onSuccess(String message) {
        // Callbacks are skipped when there is no view.
        if (addAddressView != null) {
            addAddressView.onAddAddress(message);
        }
    }

    @Override
    public void onFail(String message) {
        if (addAddressView != null) {
            addAddressView.onLoadingItemFailed(message);
        }
    }

    @Override
    public void addAddress(String token, Address address) {
        // Passes itself as the listener, so results come back through the methods above.
        addAddressInteraction.addAddress(token, address, this);
    }


    @Override
    public void onDestroy() {
        addAddressView = null;
    }
}
