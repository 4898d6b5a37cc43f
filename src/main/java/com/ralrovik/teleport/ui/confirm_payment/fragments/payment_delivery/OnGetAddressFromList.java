/*
 * Callback that hands back a chosen address as index, id and separate fields, plus the inherited
 * item-click events.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.payment_delivery;

import com.ralrovik.teleport.ui.my_acount.OnAddressItemClickListener;

public interface OnGetAddressFromList extends OnAddressItemClickListener{

    void onGetAddressFromLis(int index, String id, String name, String phone, String address, String city, String state, String landmark);
}
