/*
 * Pairs the presenter calls that a payment screen makes, loading saved addresses and creating a
 * job, with the view callbacks that report progress, the address list and each outcome. The
 * presenter is told onDestroy once its view goes away.
 */
package com.ralrovik.teleport.ui.confirm_payment.fragments.payment_delivery;

import com.ralrovik.teleport.pojo.Address;

import java.util.ArrayList;

public interface PaymentDeliveryContract {

    interface PaymentDeliveryPresenter {

        void getAddress(String token);

        void createJob(String orderId, int serviceType, String rateCardId, double amount, String pickupAddId,
                       String deliveryAddId, int modeOfPayment);

        void onDestroy();
    }

    interface PaymentDeliveryView {

        void showProgress();

        void dismissProgress();

        void setAddress(ArrayList<Address> addressList);

        void onLoadingItemFailed(String message);

        void onJobCreated(String successMessage);

        void onCreateJobFailed(String failMessage);
    }
}
