package com.ralrovik.teleport.ui.my_acount.fragments.edit_address;

import com.ralrovik.teleport.pojo.Address;

public class UpdateAddressPresenterImpl implements EditAddressContract.EditAddressPresenter, EditAddressInteraction.OnUpdateAddressListener,EditAddressInteraction.OnDeleteAddressListener {
    private EditAddressContract.EditAddressView editAddressView;
    private EditAddressInteraction editAddressInteraction;

    public UpdateAddressPresenterImpl(EditAddressContract.EditAddressView editAddressView) {
        this.editAddressView = editAddressView;
        editAddressInteraction = new EditAddressInteractionImpl();
    }

    @Override
    public void onDestroy() {
        editAddressView = null;
    }

    @Override
    public void editAddress(String token, Address address) {
        // Returns at once; the outcome comes back through onUpdateSuccess or onUpdateFail.
        editAddressInteraction.updateAddress(token, address, this);
    }

    @Override
    public void deleteAddress(String token, String addressId) {
        editAddressInteraction.deleteAddress(token, addressId, this);
    }

    /**
     * Both failure callbacks map to the same view method, so update and delete failures look alike
     * on screen.
     */
    @Override
    public void onUpdateFail(String message) {
        if (editAddressView != null) {
            editAddressView.onLoadingItemFailed(message);
        }
    }

    @Override
    public void onDeleteFail(String message) {
        if (editAddressView != null) {
            editAddressView.onLoadingItemFailed(message);
        }
    }

    /**
     * This method serves both listener interfaces, since their progress methods have the same
     * signature.
     */
    @Override
    public void showProgress() {
        if (editAddressView != null) {
            editAddressView.showProgress();
        }
    }

    @Override
    public void dismissProgress() {
        if (editAddressView != null) {
            editAddressView.dismissProgress();
        }

    }

    @Override
    public void onDeleteSuccess(String message) {
        if (editAddressView != null) {
            editAddressView.onDeleteAddress(message);
        }
    }

    @Override
    public void onUpdateSuccess(String message) {
        if (editAddressView != null) {
            editAddressView.onEditAddress(message);
        }
    }
}
