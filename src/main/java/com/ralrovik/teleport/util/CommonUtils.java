package com.ralrovik.teleport.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Small helpers the screens share: messages and dialogs.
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
}
