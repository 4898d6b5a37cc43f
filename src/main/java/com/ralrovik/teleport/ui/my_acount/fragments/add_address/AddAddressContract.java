/*
 * Pairs the add-address screen's view callbacks with the presenter methods it calls to save an
 * address.
 */
package com.ralrovik.teleport.ui.my_acount.fragments.add_address;

import com.ralrovik.teleport.pojo.Address;

public interface AddAddressContract {
    interface AddAddressView {
        void showProgress();

        void dismissProgress();

        void onAddAddress(String message);

        void onLoadingItemFailed(String message);
    }

    interface AddAddressPresenter {
        void addAddress(String token, Address address);

        void onDestroy();
    }
}
