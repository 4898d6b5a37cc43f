package com.ralrovik.teleport.ui.my_acount.fragments.edit_address;

import com.ralrovik.teleport.pojo.Address;

/**
 * View and presenter sides of the edit-address screen. Update and delete failures share one view
 * callback.
 */
public interface EditAddressContract {
    interface EditAddressView {

        void showProgress();

        void dismissProgress();

        void onEditAddress(String message);

        void onDeleteAddress(String message);

        void onLoadingItemFailed(String message);
    }

    interface EditAddressPresenter {
        void onDestroy();

        void editAddress(String token, Address address);

        void deleteAddress(String token, String addressId);
    }
}
