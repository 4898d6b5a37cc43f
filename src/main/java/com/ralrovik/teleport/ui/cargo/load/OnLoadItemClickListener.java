/*
 * Callbacks for a list of load items, reporting removal, clicks, text edits and single-choice
 * selections by item position.
 */
package com.ralrovik.teleport.ui.cargo.load;

import android.view.View;

public interface OnLoadItemClickListener {
    void onRemove(int position);

    void onClick(View v, int position);

    void onEditTextChanged(int position, String text, String editTextTag);

    void onTextChanged(int position, String text);

    void onSelectSingleChoiceSelection(int position, String dialogTag);
}
