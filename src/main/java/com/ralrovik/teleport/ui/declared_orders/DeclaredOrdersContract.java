/*
 * Pairs the presenter, which fetches declared orders for a phone token, with the view, which shows
 * progress, receives the order list or shows a failure message.
 */
package com.ralrovik.teleport.ui.declared_orders;

import com.ralrovik.teleport.pojo.DeclaredOrders;

import java.util.ArrayList;

public interface DeclaredOrdersContract {

    interface DeclaredOrdersPresenter {

        void getDeclaredOrders(String phone_token);

        void onDestroy();
    }

    interface DeclaredOrdersView {

        void showProgress();

        void dismissProgress();

        void setDeclaredOrders(ArrayList<DeclaredOrders> declaredOrders);

        void onLoadingItemFailed(String message);
    }
}
