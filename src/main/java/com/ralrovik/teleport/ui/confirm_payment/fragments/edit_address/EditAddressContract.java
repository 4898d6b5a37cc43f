/*
 * Declares the calls between the edit-address fragment and its presenter. The presenter reports
 * progress, success and failure back through the view.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.edit_address;

import com.ralrovik.teleport.pojo.Address;

public interface EditAddressContract {
  interface EditAddressView {
    void onLoadingItemFailed(String message);
    void showProgress();
    void dismissProgress();
    void onEditAddress(String message);
  }
  interface EditAddressPresenter {
    void  editAddress(String token, Address address);
    void  onDestroy();
  }
}
