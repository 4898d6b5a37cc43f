package com.ralrovik.teleport.dialog_fragmnets;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.ralrovik.teleport.common_interfaces.OnDatePickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker for a host activity implementing OnDatePickListener, or for the target fragment when
 * one is set (DatePickerFragmentDialog). It opens on today and answers the date as dd/MM/yyyy
 * together with the tag it was shown with. An argument "from_date" (the from date of a range,
 * dd/MM/yyyy) is the earliest day it offers.
 */
public class DatePickerActivityDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (getArguments() != null && getArguments().getString("from_date") != null) {
            try {
                dialog.getDatePicker().setMinDate(new SimpleDateFormat("dd/MM/yyyy", Locale.US)
                        .parse(getArguments().getString("from_date")).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month counts from 0.
        String date = String.format(Locale.US, "%02d/%02d/%04d", dayOfMonth, month + 1, year);
        ((OnDatePickListener) (getTargetFragment() != null ? getTargetFragment() : getActivity())).setDate(date, getTag());
    }
}
