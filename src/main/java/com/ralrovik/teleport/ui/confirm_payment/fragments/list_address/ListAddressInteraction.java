/*
 * Declares two network steps for the address list, one that saves an address and one that fetches
 * all of them, each with its own listener. The two listeners differ only in what onSuccess
 * receives: a server message for a save, and the list of addresses for a fetch.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.list_address;

import com.ralrovik.teleport.pojo.Address;

import java.util.ArrayList;

public interface ListAddressInteraction {
  void updateAddress(String token, Address address,OnEditAddressListener listener);
  /**
   * The fetched addresses arrive through OnGetAddressListener.onSuccess as a list.
   */
  void getAddress(String token,OnGetAddressListener listener);
  interface OnEditAddressListener{
    void showProgress();
    void dismissProgress();
    void onSuccess(String message);
    void onFail(String message);
  }
  interface OnGetAddressListener{
    void showProgress();
    void dismissProgress();
    void onSuccess(ArrayList<Address> addresses);
    void onFail(String message);
  }
}
