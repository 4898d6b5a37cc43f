package com.ralrovik.teleport.common_interfaces;

import android.view.View;

/**
 * A list row was tapped; position is the row's adapter position.
 */
public interface OnRecyclerItemClickListener {
    void onClick(View view, int position);
}
