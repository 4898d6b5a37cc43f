/*
 * Static access to one private SharedPreferences file named teleport_prefs. init must run before
 * any other call; TeleportApp.onCreate does this. Until then preferences is null, and every getter
 * or setter throws NullPointerException.
 */
package com.ralrovik.teleport.app_prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state (login, token, profile), one SharedPreferences file opened by TeleportApp.
 */
public class GlobalPreferManager {
    private static final String PREF_NAME = "teleport_prefs";
    private static SharedPreferences preferences;

    private GlobalPreferManager() {
    }

    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
