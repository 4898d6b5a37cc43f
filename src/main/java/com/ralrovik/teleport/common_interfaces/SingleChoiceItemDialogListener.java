package com.ralrovik.teleport.common_interfaces;

/**
 * Answer of the single-choice dialogs: the chosen text, the tag the dialog was shown with and the
 * chosen position in its list.
 */
public interface SingleChoiceItemDialogListener {
    void setOnSelectItem(String item, String tag, int position);
}
