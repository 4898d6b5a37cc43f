/*
 * Host-side methods the account fragments call to show or hide progress and to open a screen with
 * an address.
 */
package com.ralrovik.teleport.ui.my_acount;

import com.ralrovik.teleport.pojo.Address;
import com.ralrovik.teleport.ui.OnFragmentInteractionListener;

public interface OnMyAccountFragmentInteractionListener extends OnFragmentInteractionListener {

    void showProgressDialog();

    void dismissProgressDialog();

    void replaceFragment(String tag, Address address);
}
