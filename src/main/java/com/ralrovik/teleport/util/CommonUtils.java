package com.ralrovik.teleport.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.common_interfaces.OnAlertDialogBookingClickListener;
import com.ralrovik.teleport.common_interfaces.OnAlertDialogClickListener;
import com.ralrovik.teleport.common_interfaces.OnDeclareOrderListener;

/**
 * Small helpers the screens share: messages, dialogs and labels.
 */
public class CommonUtils {
    private CommonUtils() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Asked when someone leaves the quotes: go home, call support, or go back to the form. Each
     * button answers the host with the message shown.
     */
    public static <T extends Activity & OnAlertDialogClickListener & OnAlertDialogBookingClickListener>
    void showAlertDialogInBooking(final T host, final String message) {
        new AlertDialog.Builder(host)
                .setMessage(message)
                .setPositiveButton("Go to Home", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        host.onPositiveButtonClick(message);
                    }
                })
                .setNeutralButton("Call Us", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        host.onPositiveCallButtonClick(message);
                    }
                })
                .setNegativeButton("Go Back", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        host.onNegativeCancelButtonClick(message);
                    }
                })
                .show();
    }

    /**
     * Asks before an order is declared. orderNumber is null when the order got no quote, as the
     * number only comes with quotes.
     */
    public static <T extends Activity & OnDeclareOrderListener> void showDeclareOrderAlertDialog(final T host, String orderNumber) {
        final String message = (orderNumber == null ? "Declare this order?" : "Declare order #" + orderNumber + "?")
                + " We will find a rate for it and get back to you.";
        new AlertDialog.Builder(host)
                .setTitle("Declare Order")
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        host.declareOrder(true, message);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        host.declareOrder(false, message);
                    }
                })
                .show();
    }

    /**
     * Only its own button closes it; the button answers the listener with the title.
     */
    public static void showBookingSuccessFragmentDialog(FragmentActivity activity, final OnAlertDialogClickListener listener,
                                                        final String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveButtonClick(title);
                    }
                })
                .show();
    }

    /**
     * A mover booking's vehicle label, in VehicleTypeFragment's numbering: type 0 to 5 the tonnage
     * cards, with the sub-type counted from 0 in the card's group; 6 to 10 the special vehicles,
     * whose sub-type is -1. For example ("2", "1") gives "7 Ton, option 2".
     */
    public static String getVechicleType(String type, String subType) {
        String label = TeleportApp.ARRAY_MOVER[Integer.parseInt(type)];
        int sub = Integer.parseInt(subType);
        return sub < 0 ? label : label + ", option " + (sub + 1);
    }
}
