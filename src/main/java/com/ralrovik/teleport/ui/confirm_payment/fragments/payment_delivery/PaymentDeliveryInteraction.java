/*
 * Network-side contract for the payment screen. Each request takes a listener that gets progress
 * calls and then a success or a failure callback. The address load and job creation each have
 * their own success and failure pair.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.payment_delivery;

import com.ralrovik.teleport.pojo.Address;

import java.util.ArrayList;

public interface PaymentDeliveryInteraction {

    void getAddress(String token, OnPaymentDeliveryListener onPaymentDeliveryListener);

    void createJob(String orderId, int serviceType, String rateCardId, double amount, String pickupAddId,
                   String deliveryAddId, int paymentType, OnPaymentDeliveryListener onPaymentDeliveryListener);

    interface OnPaymentDeliveryListener {

        void showProgress();

        void dismissProgress();

        void onSuccess(ArrayList<Address> addressList);

        void onSuccessCreatedJob(String orderId);

        void onFail(String message);

        void onFailToCreateJob(String message);
    }
}
