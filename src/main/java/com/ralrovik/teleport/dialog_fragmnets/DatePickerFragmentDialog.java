package com.ralrovik.teleport.dialog_fragmnets;

/**
 * DatePickerActivityDialog for a fragment: the fragment sets itself as the target and is answered.
 */
public class DatePickerFragmentDialog extends DatePickerActivityDialog {
}
