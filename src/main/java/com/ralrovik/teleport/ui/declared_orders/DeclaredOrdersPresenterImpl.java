/*
 * Loads declared orders for a phone token by handing the request to a
 * DeclaredOrdersInteractionImpl that the constructor creates, with the presenter as the
 * interactor's callback target. Progress, result and failure calls each pass straight to the view.
 */
package com.ralrovik.teleport.ui.declared_orders;

import com.ralrovik.teleport.pojo.DeclaredOrders;

import java.util.ArrayList;

/**
 * Acts as the interactor's listener and forwards each callback to the view given at construction.
 */
public class DeclaredOrdersPresenterImpl implements DeclaredOrdersContract.DeclaredOrdersPresenter, DeclaredOrdersInteraction.OnDeclaredOrdersListener {
    private DeclaredOrdersContract.DeclaredOrdersView declaredOrdersView;
    private DeclaredOrdersInteraction declaredOrdersInteraction;

    public DeclaredOrdersPresenterImpl(DeclaredOrdersContract.DeclaredOrdersView declaredOrdersView) {
        this.declaredOrdersView = declaredOrdersView;
        declaredOrdersInteraction = new DeclaredOrdersInteractionImpl();
    }

    @Override
    public void getDeclaredOrders(String phone_token) {
        // Passing this is what routes the interactor's answer, onSuccess or onFail, back into this
        // class.
        declaredOrdersInteraction.getDeclaredOrders(phone_token, this);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void showProgress() {
        declaredOrdersView.showProgress();
    }

    @Override
    public void dismissProgress() {
        declaredOrdersView.dismissProgress();
    }

    @Override
    public void onSuccess(ArrayList<DeclaredOrders> declaredOrders) {
        // The view is checked for null before the result is handed on; an empty list still reaches
        // setDeclaredOrders.
        if (declaredOrdersView != null) {
            declaredOrdersView.setDeclaredOrders(declaredOrders);
        }
    }

    @Override
    public void onFail(String msg) {
        if (declaredOrdersView != null) {
            declaredOrdersView.onLoadingItemFailed(msg);
        }
    }
}
