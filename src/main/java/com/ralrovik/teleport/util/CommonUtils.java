package com.ralrovik.teleport.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ralrovik.teleport.TeleportApp;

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
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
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
