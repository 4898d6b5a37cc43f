package com.ralrovik.teleport.ui.confirm_payment.fragments.change_address;

import com.ralrovik.teleport.ui.confirm_payment.fragments.list_address.ListAddressFragment;

/**
 * Changing the delivery or pick-up address is choosing another saved one, which ListAddressFragment
 * does; registered under its own tag by ConfirmPaymentActivity.
 */
public class ChangeAddressFragment extends ListAddressFragment {
}
