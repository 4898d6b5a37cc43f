/*
 * Connects the feedback fragment to the network helper. It creates its own interaction object,
 * registers itself as that object's listener, and forwards each callback to the view.
 * submitFeedback returns at once, and the outcome arrives later through onSuccess or onFail.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.provide_feed_back;

public class ProvideFeedbackPresenterImpl implements ProvideFeedbackContract.ProvideFeedbackPresenter, ProvideFeedbackInteraction.OnProvideFeedbackListener {

    private ProvideFeedbackInteraction provideFeedbackInteraction;
    private ProvideFeedbackContract.ProvideFeedbackView provideFeedbackView;

    public ProvideFeedbackPresenterImpl(ProvideFeedbackContract.ProvideFeedbackView provideFeedbackView) {
        this.provideFeedbackView = provideFeedbackView;
        this.provideFeedbackInteraction = new ProvideFeedbackInteractionImpl();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onFail(String message) {
        // Results are passed on only while a view reference is held.
        if (provideFeedbackView != null) {
            provideFeedbackView.onLoadingItemFailed(message);
        }
    }

    @Override
    public void showProgress() {
        provideFeedbackView.showProgress();
    }

    @Override
    public void dismissProgress() {
        provideFeedbackView.dismissProgress();
    }

    @Override
    public void onSuccess(String message) {
        if (provideFeedbackView != null) {
            provideFeedbackView.onFeedbackSubmitted(message);
        }
    }

    @Override
    public void submitFeedback(String id, String comments, String rating, String token) {
        // All four values pass through unchanged, together with this presenter as the listener.
        provideFeedbackInteraction.submitFeedback(id, comments, rating, token, this);
    }


}
