package com.ralrovik.teleport.dialog_fragmnets;

/**
 * TimePickerActivityDialog for a fragment: the fragment sets itself as the target and is answered.
 */
public class TimePickerFragmentDialog extends TimePickerActivityDialog {
}
