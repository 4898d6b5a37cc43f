/*
 * Extends the shared fragment callback with calls to show and hide the host's progress indicator.
 */
package com.ralrovik.teleport.ui.login;

import com.ralrovik.teleport.ui.OnFragmentInteractionListener;

public interface LoginFragmentInteractionListener extends OnFragmentInteractionListener {
    void showProgress();

    void dismissProgress();
}
