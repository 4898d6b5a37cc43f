package com.ralrovik.teleport.dialog_fragmnets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralrovik.teleport.adapters.SingleListItemAdapter;
import com.ralrovik.teleport.common_interfaces.SingleChoiceItemDialogListener;

import java.util.ArrayList;

/**
 * One choice out of a list, for a host activity implementing SingleChoiceItemDialogListener, or for
 * the target fragment when one is set (SingleChoiceFragmentDialog; "is_activity" false, which some
 * callers add, says the same). Arguments: "title", "list_array" (the texts) and, optionally,
 * "selected_position" (the row shown checked; -1 or absent checks none). A tap answers the text,
 * this dialog's tag and the position.
 */
public class SingleChoiceActivityDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<String> list = getArguments().getStringArrayList("list_array");
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setSingleChoiceItems(new SingleListItemAdapter(getActivity(), list),
                        getArguments().getInt("selected_position", -1), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((SingleChoiceItemDialogListener) (getTargetFragment() != null ? getTargetFragment() : getActivity()))
                                        .setOnSelectItem(list.get(which), getTag(), which);
                                dismiss();
                            }
                        })
                .create();
    }
}
