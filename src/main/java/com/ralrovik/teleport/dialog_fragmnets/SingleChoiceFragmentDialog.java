package com.ralrovik.teleport.dialog_fragmnets;

/**
 * SingleChoiceActivityDialog for a fragment: the fragment sets itself as the target and is answered.
 */
public class SingleChoiceFragmentDialog extends SingleChoiceActivityDialog {
}
