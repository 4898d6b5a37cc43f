/*
 * Stand-in for the Places SDK's Autocomplete (Google's Places server can't be reached here): the
 * intent that opens the search screen (AutocompleteActivity) and the readers of its answer.
 */
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    static final String EXTRA_PLACE = "place";
    static final String EXTRA_STATUS = "status";

    private Autocomplete() {
    }

    public static class IntentBuilder {
        /** The search screen is full screen and answers every field it has, so both are only taken. */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class);
        }
    }

    /** The place chosen, from a RESULT_OK answer. */
    public static Place getPlaceFromIntent(Intent data) {
        return data.getParcelableExtra(EXTRA_PLACE);
    }

    /** Why the search failed, from a RESULT_ERROR answer. */
    public static Status getStatusFromIntent(Intent data) {
        return data.getParcelableExtra(EXTRA_STATUS);
    }
}
