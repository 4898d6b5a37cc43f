/*
 * Adds onClickAdapter to the address-item click listener, and ListAddressFragment receives the
 * chosen Address through it.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.list_address;

import com.ralrovik.teleport.pojo.Address;
import com.ralrovik.teleport.ui.my_acount.OnAddressItemClickListener;

public interface OnGetIdFromAddressAdapter extends OnAddressItemClickListener {
    public void onClickAdapter(Address address);
}
