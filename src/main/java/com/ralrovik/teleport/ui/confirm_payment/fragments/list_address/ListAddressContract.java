/*
 * Declares the calls between the address-list fragment and its presenter. The presenter fetches
 * the list and saves a chosen address, then reports the list, progress, success or failure to the
 * view.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.list_address;

import com.ralrovik.teleport.pojo.Address;

import java.util.ArrayList;

public interface ListAddressContract {
  interface ListAddressView {
    void onLoadingItemFailed(String message);
    void showProgress();
    void dismissProgress();
    void onEditAddress(String message);
    void setAddress(ArrayList<Address> arrayList);
  }
  interface ListAddressPresenter {
    void  editAddress(String token, Address address);
    void  getAddress(String token);
    void  onDestroy();
  }
}
