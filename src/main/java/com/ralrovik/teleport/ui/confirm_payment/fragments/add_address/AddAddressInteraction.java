/*
 * Contract for saving an address: the call takes a token, the address and a listener that receives
 * progress updates and the outcome.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.add_address;

import com.ralrovik.teleport.pojo.Address;

public interface AddAddressInteraction {
    interface OnAddAddressListener {
        void onFail(String message);
        void showProgress();
        void dismissProgress();
        void onSuccess(String message);
    }

    void addAddress(String token,Address data,OnAddAddressListener listener);
}
