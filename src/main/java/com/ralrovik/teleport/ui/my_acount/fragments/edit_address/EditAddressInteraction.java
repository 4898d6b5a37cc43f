package com.ralrovik.teleport.ui.my_acount.fragments.edit_address;

import com.ralrovik.teleport.pojo.Address;

/**
 * Model side for address changes. Update and delete report through separate listeners, so one
 * presenter can implement both.
 */
public interface EditAddressInteraction {
    interface OnUpdateAddressListener {
        void showProgress();

        void dismissProgress();

        void onUpdateFail(String message);

        void onUpdateSuccess(String message);
    }

    interface OnDeleteAddressListener {
        void showProgress();

        void dismissProgress();

        void onDeleteFail(String message);

        void onDeleteSuccess(String message);
    }

    void updateAddress(String token, Address address, OnUpdateAddressListener onUpdateAddressListener);

    void deleteAddress(String token, String addressId, OnDeleteAddressListener onDeleteAddressListener);
}
