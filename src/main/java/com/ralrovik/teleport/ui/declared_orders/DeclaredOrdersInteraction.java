/*
 * Fetches declared orders for a phone token and reports back through a listener: progress is shown
 * and dismissed, then either the list or a message arrives.
 */
package com.ralrovik.teleport.ui.declared_orders;

import com.ralrovik.teleport.pojo.DeclaredOrders;

import java.util.ArrayList;

public interface DeclaredOrdersInteraction {

    interface OnDeclaredOrdersListener {

        void showProgress();

        void dismissProgress();

        void onSuccess(ArrayList<DeclaredOrders> declaredOrders);

        void onFail(String msg);
    }

    void getDeclaredOrders(String phone_token, OnDeclaredOrdersListener listener);
}
