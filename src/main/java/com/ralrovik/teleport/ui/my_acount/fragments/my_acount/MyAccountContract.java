/*
 * Pairs the two sides of the my-account screen: the presenter fetches addresses for a token, and
 * the view shows progress, errors and the resulting list.
 */
package com.ralrovik.teleport.ui.my_acount.fragments.my_acount;

import com.ralrovik.teleport.pojo.Address;

import java.util.ArrayList;

public interface MyAccountContract {

    interface MyAccountPresenter {
        void getAddress(String token);

        void onDestroy();
    }

    interface MyAccountView {
        void showProgress();

        void dismissProgress();

        void onLoadingItemFailed(String message);

        void setAddress(ArrayList<Address> list);
    }
}
