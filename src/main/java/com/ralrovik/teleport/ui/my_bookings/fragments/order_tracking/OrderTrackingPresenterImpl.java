/*
 * Sits between the tracking fragment and the network helper. It builds its own interaction object,
 * passes itself to that object as the listener, and forwards each callback to the view. The
 * request call returns at once; results reach the view later through onSuccess or onFail.
 */
package com.ralrovik.teleport.ui.my_bookings.fragments.order_tracking;

public class OrderTrackingPresenterImpl implements OrderTrackingContract.OrderTrackingPresenter, OrderTrackingInteraction.OnOrderTrackingListener {

    private OrderTrackingInteraction orderTrackingInteraction;
    private OrderTrackingContract.OrderTrackingView orderTrackingView;

    public OrderTrackingPresenterImpl(OrderTrackingContract.OrderTrackingView orderTrackingView) {
        this.orderTrackingView = orderTrackingView;
        this.orderTrackingInteraction = new OrderTrackingInteractionImpl();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onFail(String message) {
        // Result callbacks are forwarded only while a view reference is held.
        if (orderTrackingView != null) {
            orderTrackingView.onLoadingItemFailed(message);
        }
    }

    @Override
    public void showProgress() {
        orderTrackingView.showProgress();
    }

    @Override
    public void dismissProgress() {
        orderTrackingView.dismissProgress();
    }

    @Override
    public void onSuccess(int status, String message) {
        if (orderTrackingView != null) {
            orderTrackingView.onGetTrackingStatus(status, message);
        }
    }

    @Override
    public void getTrackingStatus(String orderId) {
        // Passing this makes the presenter the receiver of the progress and result callbacks.
        orderTrackingInteraction.getTrackingStatus(orderId, this);
    }


}
