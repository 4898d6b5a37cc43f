/*
 * Contract for the layer that runs the quote and declare requests. Each request takes the listener
 * that receives its outcome. The getQuote overloads mirror the presenter's postOrderDetail
 * overloads, parameter for parameter, plus that listener.
 */
package com.ralrovik.teleport.ui.booking;

import com.ralrovik.teleport.pojo.QuoteBooking;

import java.util.ArrayList;

public interface BookingInteraction {
    void getQuote(int serviceType, String orderId, OnBookingListener onBookingListener);

    void getQuote(int serviceType, int itemType, int vehicle, int subvehicle, double value, int currency, String prodDesc, String otherImportantInfo, String fromLoc, String toLoc, String date, double weight, String weightUnit, double volume, int isHazardous, int insuranceStatus, String token, OnBookingListener listener);

    /**
     * Unlike the other requests, this overload takes the presenter implementation itself as its
     * listener argument.
     */
    void getQuote(int serviceType, int itemType, int vehicle, int subvehicle, int commodityType, double value, int currency, String prodDesc, String otherImportantInfo, String fromLoc, String toLoc, String date, double weight, String weightUnit, double volume, String volumeUnit, int isHazardous, int insuranceStatus, String token, int serviceMode, String commodityImage, ArrayList<String> packageType, ArrayList<String> packageWeight, ArrayList<String> packageUnit, ArrayList<String> packageQuantity, ArrayList<String> packageDimenLength, ArrayList<String> packageDimenHeight, ArrayList<String> packageDimenBreadth, ArrayList<String> packageDimenUnit, int additionalInfo, int perishable, int shipmentMode, BookingPresenterImpl onBookingListener);

    void declareOrder(String orderId, int serviceType, String token, OnBookingListener onBookingListener);

    /**
     * Receives each request's outcome. Every method here pairs with a BookingView method of
     * matching purpose, covering progress, quote success or failure, and declare success or
     * failure.
     */
    interface OnBookingListener {

        void showProgress();

        void dismissProgress();

        /**
         * Along with the message, it carries the order id, so a declare can still target the order
         * after quoting fails.
         */
        void onFailToGetQuote(String message,String orderId);

        void onFailToDeclareOrder(String message);

        void onSuccessGettingQuote(ArrayList<QuoteBooking> quotes, String orderId, String orderNumber);

        void onSuccessDeclareOrder(String message);


    }
}
