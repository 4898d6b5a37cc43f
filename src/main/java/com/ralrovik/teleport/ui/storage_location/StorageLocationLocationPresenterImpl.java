/*
 * Connects the storage location view to its interactor: view requests are forwarded with the
 * presenter itself as listener, and listener results go to the matching view callbacks. Results
 * are forwarded only while a view is set, and progress calls are forwarded directly.
 */
package com.ralrovik.teleport.ui.storage_location;

import com.ralrovik.teleport.pojo.QuoteStorage;

import java.util.ArrayList;

public class StorageLocationLocationPresenterImpl implements StorageLocationContract.StorageLocationPresenter, StorageLocationInteraction.OnStorageListener {
    private StorageLocationContract.StorageLocationView storageLocationView;
    private StorageLocationInteraction storageLocationInteraction;

    /**
     * Each presenter creates its own interactor, so nothing is injected or shared.
     */
    public StorageLocationLocationPresenterImpl(StorageLocationContract.StorageLocationView storageLocationView) {
        this.storageLocationView = storageLocationView;
        this.storageLocationInteraction = new StorageLocationInteractionImpl();
    }

    @Override
    public void onFail(String message, String orderId) {
        if (storageLocationView != null) {
            storageLocationView.onLoadingItemFailed(message, orderId);
        }
    }

    @Override
    public void showProgress() {
        storageLocationView.showProgress();
    }

    @Override
    public void dismissProgress() {
        storageLocationView.dismissProgress();
    }

    @Override
    public void onFailToDeclareOrder(String message) {
        if (storageLocationView != null) {
            storageLocationView.onDeclareOrderFailed(message);
        }
    }

    @Override
    public void onSuccessDeclareOrder(String response) {
        if (storageLocationView != null) {
            storageLocationView.onOrderIsDeclared(response);
        }
    }

    @Override
    public void onSuccess(ArrayList<QuoteStorage> quoteStorageList, String orderId, String orderNumber) {
        if (storageLocationView != null) {
            storageLocationView.onStorageAvailable(quoteStorageList, orderId, orderNumber);
        }
    }

    @Override
    public void getStorageAvailability(int commodity, String fromDate, String toDate, String location, int goods,
                                       int currency, String description, double value, double space, int add_insurance,
                                       int aditional_info, int perishabale, String token) {
        // Passes this presenter as listener, so the reply returns through the callbacks above.
        storageLocationInteraction.getStorageAvailability(commodity, fromDate, toDate, location, goods, currency,
                description, value, space, add_insurance, aditional_info, perishabale, token, this);
    }

    @Override
    public void getStorageAvailability(String orderId) {
        storageLocationInteraction.getStorageAvailability(orderId, this);
    }

    @Override
    public void declareOrder(String orderId, int serviceType, String token) {
        storageLocationInteraction.declareOrder(orderId, serviceType, token, this);
    }

    @Override
    public void onDestroy() {
    }
}
