package com.ralrovik.teleport.ui.my_bookings.fragments.order_tracking;

/**
 * Sits between the fragment and the interaction and forwards results to the view.
 */
public class OrderTrackingPresenterImpl implements OrderTrackingContract.OrderTrackingPresenter, OrderTrackingInteraction.OnOrderTrackingListener {

    private OrderTrackingInteraction orderTrackingInteraction;
    private OrderTrackingContract.OrderTrackingView provideFeedbackView;

    public OrderTrackingPresenterImpl(OrderTrackingContract.OrderTrackingView provideFeedbackView) {
        this.provideFeedbackView = provideFeedbackView;
        this.orderTrackingInteraction = new OrderTrackingInteractionImpl();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onFail(String message) {
        // Results are forwarded only while a view is set.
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
    public void onSuccess(int status, String message) {
        if (provideFeedbackView != null) {
            provideFeedbackView.onGetTrackingStatus(status, message);
        }
    }

    @Override
    public void getTrackingStatus(String orderId) {
        // Passes itself as the listener, so the interaction's callbacks come back through this
        // presenter.
        orderTrackingInteraction.getTrackingStatus(orderId, this);
    }


}
