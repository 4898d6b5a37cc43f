/*
 * Lets movers-and-packers fragments set the toolbar title and ask the host to switch screens by
 * tag, optionally passing vehicle type and subtype ids.
 */
package com.ralrovik.teleport.ui.movers_packers;

import android.net.Uri;

public interface OnMoversAndPackersFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
    void setToolbarTitle(String title);
    void replaceFragment(String key);
    void replaceFragment(String key, int vehicle_typeId);
    void replaceFragment(String key, int vehicle_typeId, int vehicle_subTypeId);
}
