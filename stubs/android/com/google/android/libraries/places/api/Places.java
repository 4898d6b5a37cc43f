/* Stand-in for Google's Places SDK (Google's Places server can't be reached here). */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    /** The key given to initialize; the search screen (widget.AutocompleteActivity) sends it. */
    public static String getApiKey() {
        return apiKey;
    }

    public static Object createClient(Context context) {
        return new Object();
    }
}
