package com.ralrovik.teleport.ui.confirm_payment.fragments.list_address;

import com.ralrovik.teleport.pojo.Address;

import java.util.ArrayList;

/**
 * One object serves both listener interfaces. The onSuccess overloads are told apart by argument
 * type: a list goes to setAddress, a message goes to onEditAddress.
 */
public class ListAddressPresenterImpl implements ListAddressContract.EditAddressPresenter,ListAddressInteraction.OnEditAddressListener,ListAddressInteraction.OnMyAccountListener {
  private ListAddressInteraction editAddressInteraction;
  private ListAddressContract.EditAddressView editAddressView;

  public ListAddressPresenterImpl(ListAddressContract.EditAddressView editAddressView) {
    this.editAddressView = editAddressView;
    editAddressInteraction = new ListAddressInteractionImpl();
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
  public void onSuccess(ArrayList<Address> addressArrayList) {
    if (editAddressView != null) {
      editAddressView.setAddress(addressArrayList);
    }
  }

  @Override
  public void onSuccess(String message) {
    if (editAddressView != null) {
      editAddressView.onEditAddress(message);
    }
  }

  @Override
  public void editAddress(String token, Address address) {
    editAddressInteraction.updateAddress(token,address,this);
  }

  @Override
  public void getAddress(String token) {
    // It passes itself as OnMyAccountListener, so the fetched list arrives in
    // onSuccess(ArrayList).
    editAddressInteraction.getAddres(token,this);
  }


/**
 * Both interfaces share this method, so fetch and update failures alike reach onLoadingItemFailed.
 */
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
