/*
 * Model-side contract: getAddress loads a customer's addresses for a token and reports progress,
 * the parsed list or a failure message to the listener.
 */
package com.ralrovik.teleport.ui.my_acount.fragments.my_acount;

import com.ralrovik.teleport.pojo.Address;

import java.util.ArrayList;

public interface MyAccountInteraction {
    interface OnMyAccountListener {
        void showProgress();

        void dismissProgress();

        void onSuccess(ArrayList<Address> addresses);

        void onFail(String message);
    }

    void getAddress(String token, OnMyAccountListener listener);
}
