/* Stand-in for the Places SDK's AutocompleteActivityMode (Google's Places server can't be reached here). */
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN
}
