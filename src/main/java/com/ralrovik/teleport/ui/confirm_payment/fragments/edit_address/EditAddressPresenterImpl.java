/*
 * Links the edit-address view to the network step. editAddress forwards the request with this
 * presenter as the listener, and each listener callback is relayed to the view. onDestroy clears
 * the view reference and each relay checks it first, so replies that arrive after the fragment
 * detaches are dropped.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.edit_address;

import com.ralrovik.teleport.pojo.Address;

public class EditAddressPresenterImpl implements EditAddressContract.EditAddressPresenter,EditAddressInteraction.OnEditAddressListener {
  private EditAddressInteraction editAddressInteraction;
  private EditAddressContract.EditAddressView editAddressView;

  public EditAddressPresenterImpl(EditAddressContract.EditAddressView editAddressView) {
    this.editAddressView = editAddressView;
    // Each presenter creates its own interaction object.
    editAddressInteraction = new EditAddressInteractionImpl();
  }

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
  public void onSuccess(String message) {
    if (editAddressView != null) {
      // Success goes to onEditAddress, which shows the message and leaves the screen.
      editAddressView.onEditAddress(message);
    }
  }
  @Override
  public void editAddress(String token, Address address) {
    editAddressInteraction.updateAddress(token,address,this);
  }

@Override
  public void onFail(String message) {
    if (editAddressView != null) {
      editAddressView.onLoadingItemFailed(message);
    }
  }


  @Override
  public void onDestroy() {
    editAddressView = null;
  }
}
