package com.ralrovik.teleport.dialog_fragmnets;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.ralrovik.teleport.common_interfaces.OnTimePickListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * Time picker for a host activity implementing OnTimePickListener, or for the target fragment when
 * one is set (TimePickerFragmentDialog). It opens on the current time and answers the time as
 * HH:mm together with the tag it was shown with.
 */
public class TimePickerActivityDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        return new TimePickerDialog(getActivity(), this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String time = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
        ((OnTimePickListener) (getTargetFragment() != null ? getTargetFragment() : getActivity())).setTime(time, getTag());
    }
}
