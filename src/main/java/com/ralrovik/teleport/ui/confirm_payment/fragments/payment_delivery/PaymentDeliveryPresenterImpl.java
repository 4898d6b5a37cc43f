/*
 * Sits between the fragment and the network layer. View requests are forwarded to
 * PaymentDeliveryInteractionImpl with this object as the listener, and the listener callbacks are
 * passed on to the view. The view reference is the only state; onDestroy clears it so that late
 * replies are dropped.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.payment_delivery;

import com.ralrovik.teleport.pojo.Address;

import java.util.ArrayList;

public class PaymentDeliveryPresenterImpl implements PaymentDeliveryContract.PaymentDeliveryPresenter, PaymentDeliveryInteraction.OnPaymentDeliveryListener {

    private PaymentDeliveryContract.PaymentDeliveryView paymentDeliveryView;
    private PaymentDeliveryInteraction paymentDeliveryInteraction;

    /**
     * Creates its own interaction instance, so each presenter has its own network helper.
     */
    public PaymentDeliveryPresenterImpl(PaymentDeliveryContract.PaymentDeliveryView paymentDeliveryView) {
        this.paymentDeliveryView = paymentDeliveryView;
        paymentDeliveryInteraction = new PaymentDeliveryInteractionImpl();

    }

    /**
     * Every callback checks for a null view: onDestroy drops it when the fragment detaches, and a
     * reply arriving later updates nothing.
     */
    @Override
    public void onFail(String message) {
        if (paymentDeliveryView != null)
            paymentDeliveryView.onLoadingItemFailed(message);
    }

    @Override
    public void showProgress() {
        if (paymentDeliveryView != null)
            paymentDeliveryView.showProgress();
    }

    @Override
    public void dismissProgress() {
        if (paymentDeliveryView != null)
            paymentDeliveryView.dismissProgress();
    }

    @Override
    public void onSuccess(ArrayList<Address> addressList) {
        if (paymentDeliveryView != null)
            paymentDeliveryView.setAddress(addressList);
    }

    @Override
    public void onFailToCreateJob(String message) {
        if (paymentDeliveryView != null)
            paymentDeliveryView.onCreateJobFailed(message);
    }

    @Override
    public void onSuccessCreatedJob(String orderId) {
        if (paymentDeliveryView != null)
            paymentDeliveryView.onJobCreated(orderId);
    }

    /**
     * Passing this makes the presenter the listener, which is how replies come back here.
     */
    @Override
    public void getAddress(String token) {
        paymentDeliveryInteraction.getAddress(token, this);
    }

    @Override
    public void createJob(String orderId, int serviceType, String rateCardId, double amount, String pickupAddId, String deliveryAddId, int paymentType) {
        paymentDeliveryInteraction.createJob(orderId, serviceType, rateCardId, amount, pickupAddId, deliveryAddId, paymentType, this);
    }

    /**
     * Requests already enqueued still complete; only their results stop reaching the view.
     */
    @Override
    public void onDestroy() {
        paymentDeliveryView = null;
    }
}
