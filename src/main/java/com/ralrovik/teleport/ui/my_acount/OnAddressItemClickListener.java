/*
 * Callbacks for a tap on an address list item and for editing one, both by position.
 */
package com.ralrovik.teleport.ui.my_acount;

import android.view.View;

public interface OnAddressItemClickListener {
    public void onClick(View view, int position);

    void onEdit(int position);
}
