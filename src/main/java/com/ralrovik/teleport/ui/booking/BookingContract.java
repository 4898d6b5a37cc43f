/*
 * Defines the view and presenter pair for the booking screen. The presenter's methods start quote
 * and declare requests, and their outcomes come back as calls on the view. The view shows
 * progress, fills the quote list, or shows a failure message along with any order id.
 */
package com.ralrovik.teleport.ui.booking;

import com.ralrovik.teleport.pojo.QuoteBooking;

import java.util.ArrayList;

public interface BookingContract {
    interface BookingView {

        void showProgress();

        void dismissProgress();

        void onDeclareOrderFailed(String s);

        void onOrderIsDeclared(String s);

        /**
         * orderId may be empty; the view uses an empty id to hide the declare text.
         */
        void onGetQuoteFailed(String message, String orderId);

        void setQuote(ArrayList<QuoteBooking> quoteBooking, String orderId, String orderNumber);

    }

    interface BookingPresenter {


        /**
         * Asks for quotes on an order that already exists, named only by its id.
         */
        void postOrderDetail(int serviceType, String orderId);

        void postOrderDetail(int serviceType, int itemType, int vehicle, int subvehicle, double value, int currency, String prodDesc, String otherImportantInfo, String fromLoc, String toLoc, String date, double weight, String weightUnit, double vol, int isHazardous, int insuranceStatus, String token);

        /**
         * This is the overload the activity calls with the full order. Unlike the shorter one, it
         * also carries the commodity, the per-package lists, the volume unit and the mode flags.
         */
        void postOrderDetail(int serviceType, int itemType, int vehicle, int subvehicle, int commodityType, double value, int currency, String prodDesc, String otherImportantInfo, String fromLoc, String toLoc, String date, double weight, String weightUnit, double vol, String volumeUnit, int isHazardous, int insuranceStatus, String token, int serviceMode, String commodityImage, ArrayList<String> packageType, ArrayList<String> packageWeight, ArrayList<String> packageUnit, ArrayList<String> packageQuantity, ArrayList<String> packageDimenLength, ArrayList<String> packageDimenHeight, ArrayList<String> packageDimenBreadth, ArrayList<String> packageDimenUnit, int additionalInfo, int perishable, int shipmentMode);

        void declareOrder(String orderId, int serviceType, String token);

        void onDestroy();

    }

}
