/*
 * Declares the network layer under the storage location presenter: two ways to fetch warehouse
 * quotes and one to declare an order, each reporting back through an OnStorageListener passed with
 * the call.
 */
package com.ralrovik.teleport.ui.storage_location;

import com.ralrovik.teleport.pojo.QuoteStorage;

import java.util.ArrayList;

public interface StorageLocationInteraction {
    void getStorageAvailability(int commodity, String fromDate, String toDate, String location,
                                int goods, int currency, String description, double value,
                                double space, int add_insurance, int aditional_info, int perishabale,
                                String token, OnStorageListener onStorageListener);

    void getStorageAvailability(String orderId, OnStorageListener onStorageListener);

    void declareOrder(String orderId, int serviceType, String token, OnStorageListener onStorageListener);

    /**
     * Each request calls showProgress first and calls dismissProgress before or after its result
     * callback.
     */
    interface OnStorageListener {
        void onSuccess(ArrayList<QuoteStorage> quoteStorageList, String orderId, String orderNumber);

        void onFail(String message, String orderId);

        void onSuccessDeclareOrder(String response);

        void onFailToDeclareOrder(String message);

        void showProgress();

        void dismissProgress();
    }
}
