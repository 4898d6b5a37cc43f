/*
 * Lets payment-flow fragments ask their host activity to switch screens, passing a status or an
 * address, and to show or hide progress.
 */
package com.ralrovik.teleport.ui.confirm_payment;

import com.ralrovik.teleport.pojo.Address;
import com.ralrovik.teleport.ui.OnFragmentInteractionListener;

public interface OnConfirmPaymentFragmentInteractionListener extends OnFragmentInteractionListener {
    void replaceFragment(String fragmentTag, int status);
    void replaceFragment(String fragmentTag, Address data);
    void showProgressDialog();
    void dismissProgressDialog();
}
