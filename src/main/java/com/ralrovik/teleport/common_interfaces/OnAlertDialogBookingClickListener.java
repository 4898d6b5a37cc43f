package com.ralrovik.teleport.common_interfaces;

/**
 * The other two buttons of the rates dialog (CommonUtils.showAlertDialogInBooking): call support,
 * or leave the quotes screen.
 */
public interface OnAlertDialogBookingClickListener {
    void onPositiveCallButtonClick(String msg);

    void onNegativeCancelButtonClick(String msg);
}
