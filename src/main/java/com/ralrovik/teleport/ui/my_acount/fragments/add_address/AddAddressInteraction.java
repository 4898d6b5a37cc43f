/*
 * Contract for the network step that saves an address and reports progress and the outcome through
 * a listener.
 */
package com.ralrovik.teleport.ui.my_acount.fragments.add_address;

import com.ralrovik.teleport.pojo.Address;

public interface AddAddressInteraction {

    interface OnAddAddressListener{
        void showProgress();

        void dismissProgress();

        void onSuccess(String message);

        void onFail(String message);
    }

    void addAddress(String token, Address address, OnAddAddressListener onAddAddressListener);
}
