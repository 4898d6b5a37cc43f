/*
 * Connects the notification list view to NotificationListInteractionImpl. getNotification passes
 * the token on with this presenter as the callback, and the callbacks are forwarded to the view.
 * The view comes in through the constructor and the interaction is created here, so each presenter
 * serves the one view it was built with.
 */
package com.ralrovik.teleport.ui.notifications.notification_list;

import com.ralrovik.teleport.pojo.Notification;

import java.util.ArrayList;

public class NotificationListPresenterImpl implements NotificationListContract.NotificationListPresenter, NotificationListInteraction.OnNotificationListListener {
    private NotificationListContract.NotificationListView notificationListView;
    private NotificationListInteraction notificationListInteraction;

    public NotificationListPresenterImpl(NotificationListContract.NotificationListView notificationListView) {
        this.notificationListView = notificationListView;
        notificationListInteraction = new NotificationListInteractionImpl();
    }

    @Override
    public void getNotification(String token) {
        // Returns at once; the outcome arrives later through the callback methods below, after the
        // asynchronous request finishes.
        notificationListInteraction.getNotification(token, this);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void showProgress() {
        notificationListView.showProgress();
    }

    @Override
    public void dismissProgress() {
        notificationListView.dismissProgress();
    }

    @Override
    public void onSuccess(ArrayList<Notification> notifications) {
        if (notificationListView != null) {
            notificationListView.onSetNotification(notifications);

        }

    }

    @Override
    public void onFail(String message) {
        if (notificationListView != null) {
            notificationListView.onLoadingItemFailed(message);

        }

    }
}
