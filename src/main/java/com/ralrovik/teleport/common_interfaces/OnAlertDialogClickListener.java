package com.ralrovik.teleport.common_interfaces;

/**
 * Positive button of the dialogs CommonUtils shows.
 */
public interface OnAlertDialogClickListener {
    void onPositiveButtonClick(String msg);
}
