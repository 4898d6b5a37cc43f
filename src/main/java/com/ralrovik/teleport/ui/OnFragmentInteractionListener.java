/*
 * Callbacks letting fragments ask their host to switch fragments or retitle toolbar.
 */
package com.ralrovik.teleport.ui;

import android.net.Uri;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);

    void replaceFragment(String tag);

    void setToolbarTitle(String title);
}
