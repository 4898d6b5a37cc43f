package com.ralrovik.teleport.ui.confirm_payment.fragments.add_address;

import com.ralrovik.teleport.pojo.Address;

/**
 * View and presenter roles for adding a customer address.
 */
public interface AddAddressContract {
    interface AddAddressPresenter {
        void addAddress(String token, Address data);
        /**
         * The current implementation does nothing here.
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
