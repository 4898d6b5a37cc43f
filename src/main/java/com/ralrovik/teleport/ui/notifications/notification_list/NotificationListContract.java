/*
 * Declares the two sides of the notification list screen: a presenter that loads notifications for
 * a token, and a view that receives the list, progress toggles and failure messages.
 */
package com.ralrovik.teleport.ui.notifications.notification_list;

import com.ralrovik.teleport.pojo.Notification;

import java.util.ArrayList;

public interface NotificationListContract {
    interface NotificationListPresenter {
        void getNotification(String token);

        void onDestroy();
    }

    interface NotificationListView {
        public void onSetNotification(ArrayList<Notification> notificationList);

        public void showProgress();

        public void dismissProgress();

        public void onLoadingItemFailed(String message);
    }
}
