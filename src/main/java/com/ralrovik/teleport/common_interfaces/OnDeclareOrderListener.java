package com.ralrovik.teleport.common_interfaces;

/**
 * Answer of the declare-order dialog (CommonUtils.showDeclareOrderAlertDialog): yes is true when
 * the person confirmed.
 */
public interface OnDeclareOrderListener {
    void declareOrder(boolean yes, String msg);
}
