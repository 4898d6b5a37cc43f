package com.ralrovik.teleport.ui.booking;

import com.ralrovik.teleport.pojo.QuoteBooking;

import java.util.ArrayList;

/**
 * Sits between the booking view and BookingInteractionImpl. It is itself the interactor's
 * listener, so every network outcome comes back here and is forwarded to the view.
 */
public class BookingPresenterImpl implements BookingContract.BookingPresenter, BookingInteraction.OnBookingListener {

    private BookingContract.BookingView bookingView;
    private BookingInteraction bookingInteraction;

    /**
     * Each presenter creates its own interactor, and every request it starts reports back to this
     * instance.
     */
    public BookingPresenterImpl(BookingContract.BookingView bookingView) {
        this.bookingView = bookingView;
        this.bookingInteraction = new BookingInteractionImpl();
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Result callbacks are dropped when no view is attached, so a reply arriving after the view is
     * gone updates nothing.
     */
    @Override
    public void onFailToGetQuote(String errorMessage, String orderID) {
        if (bookingView != null)
            bookingView.onGetQuoteFailed(errorMessage, orderID);
    }

    @Override
    public void onFailToDeclareOrder(String errorMessage) {
        if (bookingView != null)
            bookingView.onDeclareOrderFailed(errorMessage);
    }

    @Override
    public void showProgress() {
        bookingView.showProgress();
    }

    @Override
    public void dismissProgress() {
        bookingView.dismissProgress();
    }

    @Override
    public void onSuccessGettingQuote(ArrayList<QuoteBooking> quotes, String orderID, String orderNumber) {
        if (bookingView != null)
            bookingView.setQuote(quotes, orderID, orderNumber);
    }

    @Override
    public void onSuccessDeclareOrder(String message) {
        if (bookingView != null)
            bookingView.onOrderIsDeclared(message);
    }

    @Override
    public void postOrderDetail(int serviceType, int pickUpLocation, int loadType, int commodityType, double comdodityValue,
                                int currency, String commodityDescription, String contactNo, String fromLocation, String toLocation,
                                String pickUpDate, double weight, String weightUnit, double cbm, int expressPrice, int insurancePrice,
                                String access) {
        bookingInteraction.getQuote(serviceType, pickUpLocation, loadType, commodityType, comdodityValue, currency,
                commodityDescription, contactNo, fromLocation, toLocation, pickUpDate, weight, weightUnit, cbm,
                expressPrice, insurancePrice, access, this);
    }

    /**
     * Arguments follow the interactor's parameter order, in which packageType comes before length
     * and width comes after packageStack. These are all ArrayList<String>, so a swapped position
     * still compiles and sends the wrong list under the wrong field.
     */
    @Override
    public void postOrderDetail(int serviceType, int pickUpLocation, int moverId, int loadType, int numberOfMovers,
                                double comdodityValue, int currency, String commodityDescription, String contactNo, String fromLocation,
                                String toLocation, String pickUpDate, double weight, String weightUnit, double cbm, String volUnit,
                                int expressPrice, int insurancePrice, String access, int transport, String cargoImagePath,
                                ArrayList<String> description, ArrayList<String> quantity, ArrayList<String> packageType, ArrayList<String> length,
                                ArrayList<String> height, ArrayList<String> packageStack, ArrayList<String> width, ArrayList<String> volume,
                                int isAdditionalInfo, int isPerishable, int notifyWindow) {
        bookingInteraction.getQuote(serviceType, pickUpLocation, moverId, loadType, numberOfMovers, comdodityValue, currency,
                commodityDescription, contactNo, fromLocation, toLocation, pickUpDate, weight, weightUnit, cbm, volUnit,
                expressPrice, insurancePrice, access, transport, cargoImagePath, description, quantity, packageType, length,
                height, packageStack, width, volume, isAdditionalInfo, isPerishable, notifyWindow, this);
    }

    /**
     * Reloads quotes for an existing order. Only serviceType and orderID travel with the request.
     */
    @Override
    public void postOrderDetail(int serviceType, String orderID) {
        bookingInteraction.getQuote(serviceType, orderID, this);
    }

    /**
     * Confirms one quote for the order. The outcome comes back through onSuccessDeclareOrder or
     * onFailToDeclareOrder.
     */
    @Override
    public void declareOrder(String orderID, int quoteID, String definedAccess) {
        bookingInteraction.declareOrder(orderID, quoteID, definedAccess, this);
    }

}
