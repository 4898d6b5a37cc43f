/*
 * Declares the data-loading step: getNotification fetches notifications for a token and reports
 * progress, the parsed list or a failure message through OnNotificationListListener callbacks.
 */
package com.ralrovik.teleport.ui.notifications.notification_list;

import com.ralrovik.teleport.pojo.Notification;

import java.util.ArrayList;

public interface NotificationListInteraction {
    interface OnNotificationListListener {
        void showProgress();

        void dismissProgress();

        void onSuccess(ArrayList<Notification> notifications);

        void onFail(String message);
    }

    public void getNotification(String token, OnNotificationListListener listener);
}
