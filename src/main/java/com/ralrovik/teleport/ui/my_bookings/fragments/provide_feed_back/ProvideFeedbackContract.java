/*
 * Pairs the feedback view, which receives progress, errors and a confirmation message, with the
 * presenter it asks to submit an id, comment, rating and token.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.provide_feed_back;

public interface ProvideFeedbackContract {

    interface ProvideFeedbackView {

        void showProgress();

        void dismissProgress();

        void onLoadingItemFailed(String error);

        void onFeedbackSubmitted(String message);

    }

    interface ProvideFeedbackPresenter {

        void submitFeedback(String id, String comments, String rating, String token);

        void onDestroy();

    }

}
