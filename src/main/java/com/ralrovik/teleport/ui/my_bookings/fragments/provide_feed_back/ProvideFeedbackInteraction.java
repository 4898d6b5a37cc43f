/*
 * Submits feedback for one id and reports back through the listener: progress start and end, then
 * either a failure message or the server's success message.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.provide_feed_back;

public interface ProvideFeedbackInteraction {

    void submitFeedback(String id, String comments, String rating, String token, OnProvideFeedbackListener onProvideFeedbackListener);

    interface OnProvideFeedbackListener {

        void showProgress();

        void dismissProgress();

        void onFail(String message);

        void onSuccess(String message);

    }

}
