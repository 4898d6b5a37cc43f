/*
 * Calls a notification fragment makes on its host: open a tagged screen with a given notification,
 * and show or hide progress.
 */
package com.ralrovik.teleport.ui.notifications;

import com.ralrovik.teleport.pojo.Notification;
import com.ralrovik.teleport.ui.OnFragmentInteractionListener;

public interface OnNotificationFragmentInteractionListener extends OnFragmentInteractionListener {
    void replaceFragment(String fragmentTag, Notification notification);

    void showProgress();
    void dismissProgress();
}
