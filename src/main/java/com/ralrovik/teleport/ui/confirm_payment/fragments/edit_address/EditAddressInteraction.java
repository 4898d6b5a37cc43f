/*
 * Declares the network step that saves an edited address, and the listener through which it
 * reports progress and then a success or failure message.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.edit_address;

import com.ralrovik.teleport.pojo.Address;

public interface EditAddressInteraction {
  void updateAddress(String token, Address address,OnEditAddressListener listener);
  interface OnEditAddressListener{
    void showProgress();
    void dismissProgress();
    void onSuccess(String message);
    void onFail(String message);
  }
}
