/*
 * Pairs the presenter calls the storage location screen makes with the view callbacks it gets
 * back. Quotes can be requested from full commodity details or from an existing order id, and the
 * view is told of quotes, failures or declare results.
 */
package com.ralrovik.teleport.ui.storage_location;

import com.ralrovik.teleport.pojo.QuoteStorage;

import java.util.ArrayList;

/**
 * MVP contract for {@link StorageLocationActivity}
 */

public interface StorageLocationContract {
    interface StorageLocationPresenter {
        void getStorageAvailability(int commodity, String fromDate, String toDate,
                                    String location, int goods, int currency, String description,
                                    double value, double space, int add_insurance, int aditional_info,
                                    int perishabale, String token);

        void onDestroy();

        void getStorageAvailability(String orderId);

        void declareOrder(String orderId, int serviceType, String token);
    }

    interface StorageLocationView {
        void showProgress();

        void dismissProgress();

        /**
         * An empty orderId means the failure carried no order.
         */
        void onLoadingItemFailed(String message, String orderId);

        void onDeclareOrderFailed(String message);

        void onOrderIsDeclared(String response);

        void onStorageAvailable(ArrayList<QuoteStorage> quoteStorageList, String orderId, String orderNumber);
    }
}
