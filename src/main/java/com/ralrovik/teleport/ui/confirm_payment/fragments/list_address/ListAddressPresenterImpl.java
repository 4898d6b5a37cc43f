/*
 * Links the address-list view to the network layer and acts as the listener for both the save and
 * the fetch. The two onSuccess overloads are told apart by argument type: a list goes to
 * setAddress and a message goes to onEditAddress. The progress and failure callbacks are shared by
 * both requests. onDestroy clears the view and each relay checks it, so replies that arrive after
 * detach are ignored.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.list_address;

import com.ralrovik.teleport.pojo.Address;

import java.util.ArrayList;

public class ListAddressPresenterImpl implements ListAddressContract.ListAddressPresenter,ListAddressInteraction.OnEditAddressListener,ListAddressInteraction.OnGetAddressListener {
  private ListAddressInteraction listAddressInteraction;
  private ListAddressContract.ListAddressView listAddressView;

  public ListAddressPresenterImpl(ListAddressContract.ListAddressView listAddressView) {
    this.listAddressView = listAddressView;
    // Each presenter creates its own interaction object.
    listAddressInteraction = new ListAddressInteractionImpl();
  }

  @Override
  public void showProgress() {
    if (listAddressView != null) {
      listAddressView.showProgress();
    }
  }

  @Override
  public void dismissProgress() {
    if (listAddressView != null) {
      listAddressView.dismissProgress();
    }
  }

  @Override
  public void onSuccess(ArrayList<Address> addressArrayList) {
    if (listAddressView != null) {
      listAddressView.setAddress(addressArrayList);
    }
  }

  @Override
  public void onSuccess(String message) {
    if (listAddressView != null) {
      listAddressView.onEditAddress(message);
    }
  }

  @Override
  public void editAddress(String token, Address address) {
    // Passing this as an OnEditAddressListener sends the save result to onSuccess(String).
    listAddressInteraction.updateAddress(token,address,this);
  }

  @Override
  public void getAddress(String token) {
    // It passes itself as OnGetAddressListener, so the fetched list arrives in
    // onSuccess(ArrayList).
    listAddressInteraction.getAddress(token,this);
  }


@Override
  public void onFail(String message) {
    // Failures from either the save or the fetch reach the same view method.
    if (listAddressView != null) {
      listAddressView.onLoadingItemFailed(message);
    }
  }


  @Override
  public void onDestroy() {
    listAddressView = null;
  }
}
