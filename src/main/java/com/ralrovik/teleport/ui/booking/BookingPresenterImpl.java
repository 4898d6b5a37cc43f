/*
 * Connects the booking screen to the network layer. The view calls postOrderDetail or
 * declareOrder, and the presenter forwards each call to its own BookingInteractionImpl with itself
 * as the listener. The interactor's callbacks come back here and are passed on to the view. Result
 * callbacks reach the view only while it is non-null, and progress calls go straight to it.
 */
package com.ralrovik.teleport.ui.booking;

import com.ralrovik.teleport.pojo.QuoteBooking;

import java.util.ArrayList;

public class BookingPresenterImpl implements BookingContract.BookingPresenter, BookingInteraction.OnBookingListener {

    /**
     * Receives every result and progress change. It is set once in the constructor.
     */
    private BookingContract.BookingView bookingView;
    private BookingInteraction bookingInteraction;

    /**
     * The interactor is created here rather than passed in, so each presenter has its own.
     */
    public BookingPresenterImpl(BookingContract.BookingView bookingView) {
        this.bookingView = bookingView;
        this.bookingInteraction = new BookingInteractionImpl();
    }

    @Override
    public void onDestroy() {

    }

    /**
     * orderID is empty when the reply carried no order, and otherwise it is the server's OrderID.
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

    /**
     * orderID comes from the reply's OrderID key and orderNumber from its ordernumber key.
     */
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

    /**
     * Routes to the interactor's short overload, which builds a request for the courier service
     * type, and passes this presenter as the listener so the results return here.
     */
    @Override
    public void postOrderDetail(int serviceType, int itemType, int vehicleType, int subVehicleType, double commodityValue,
                                int currency, String commodityDescription, String orderDetail, String fromLocation, String toLocation,
                                String pickUpDate, double weight, String weightUnit, double cbm, int hazardous, int addInsurance,
                                String token) {
        bookingInteraction.getQuote(serviceType, itemType, vehicleType, subVehicleType, commodityValue, currency,
                commodityDescription, orderDetail, fromLocation, toLocation, pickUpDate, weight, weightUnit, cbm,
                hazardous, addInsurance, token, this);
    }

    /**
     * Arguments follow the interactor's parameter order, in which the package lengths come before
     * the heights and the breadths after them. These are all ArrayList<String>, so a swapped position
     * still compiles and sends the wrong list under the wrong field.
     */
    @Override
    public void postOrderDetail(int serviceType, int itemType, int vehicleType, int subVehicleType, int commodityType,
                                double commodityValue, int currency, String commodityDescription, String orderDetail, String fromLocation,
                                String toLocation, String pickUpDate, double weight, String weightUnit, double cbm, String volUnit,
                                int hazardous, int addInsurance, String token, int transport, String cargoImagePath,
                                ArrayList<String> packingType, ArrayList<String> packageWeight, ArrayList<String> packageUnit, ArrayList<String> packageQuantity,
                                ArrayList<String> packageLength, ArrayList<String> packageHeight, ArrayList<String> packageBreadth, ArrayList<String> packageDimensionUnit,
                                int isAdditionalInfo, int isPerishable, int shipmentMode) {
        bookingInteraction.getQuote(serviceType, itemType, vehicleType, subVehicleType, commodityType, commodityValue, currency,
                commodityDescription, orderDetail, fromLocation, toLocation, pickUpDate, weight, weightUnit, cbm, volUnit,
                hazardous, addInsurance, token, transport, cargoImagePath, packingType, packageWeight, packageUnit, packageQuantity,
                packageLength, packageHeight, packageBreadth, packageDimensionUnit, isAdditionalInfo, isPerishable, shipmentMode, this);
    }

    /**
     * Asks for quotes again on an order that was already created, identified by orderID, using the
     * endpoint for serviceType.
     */
    @Override
    public void postOrderDetail(int serviceType, String orderID) {
        bookingInteraction.getQuote(serviceType, orderID, this);
    }

    /**
     * Declares the order under its service type. The outcome comes back through
     * onSuccessDeclareOrder or onFailToDeclareOrder.
     */
    @Override
    public void declareOrder(String orderID, int serviceType, String token) {
        bookingInteraction.declareOrder(orderID, serviceType, token, this);
    }

}
