package com.ralrovik.teleport.ui.confirm_payment.fragments.add_address;

import com.ralrovik.teleport.pojo.Address;

/**
 * View and presenter roles for adding a customer address.
 */
public interface AddAddressContract {
    interface AddAddressPresenter {
        void addAddress(String token, Address data);
        /**
         * Drops the view, so a reply arriving after the fragment detaches updates nothing.
         */
        void onDestroy();
    }

    interface AddAddressView {

        void onLoadingItemFailed(String error);

        void showProgress();

        void dismissProgress();

        void onAddAddress(String message);
    }
}
