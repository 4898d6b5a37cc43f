package com.ralrovik.teleport.common_interfaces;

import android.view.View;

/**
 * A quote row's book button; position is the quote's place in the adapter's list.
 */
public interface OnConfirmBookingClickListener {
    void onConfirmBookingClick(View view, int position);
}
