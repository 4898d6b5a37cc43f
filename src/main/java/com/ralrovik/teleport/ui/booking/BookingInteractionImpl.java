/*
 * Sends booking requests through Retrofit and turns the JSON replies into listener callbacks. Each
 * public method shows progress, builds an Apis service from the client returned by
 * TeleportApp.getClient(), picks an endpoint, and enqueues the call so the result arrives later in
 * a callback. The three getQuote overloads handle replies the same way. A "code" of "success"
 * yields a parsed quote list with the order ID and order number. A "code" of "fail" yields the
 * server's message and, when present, the order ID, and anything else yields a generic message.
 * declareOrder has the same shape with its own success and failure callbacks, and the class keeps
 * no state between calls.
 */
package com.ralrovik.teleport.ui.booking;

import android.text.TextUtils;
import android.util.Log;

import com.ralrovik.teleport.TeleportApp;
import com.ralrovik.teleport.apis.Apis;
import com.ralrovik.teleport.pojo.QuoteBooking;
import com.ralrovik.teleport.util.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no fields, so every request builds its own service and callback and nothing carries over
 * from one call to the next.
 */
public class BookingInteractionImpl implements BookingInteraction {

    /**
     * Deserializes the quotes array with Gson. The anonymous TypeToken subclass captures
     * ArrayList<QuoteBooking> as the target type, which a plain class literal cannot express
     * because of generic erasure.
     */
    private ArrayList<QuoteBooking> getQuotes(JsonArray jsonArray) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<QuoteBooking>>() {
        }.getType();

        return gson.fromJson(jsonArray, type);
    }

    /**
     * Requests quotes for a new order from the short form. The courier service type selects an
     * endpoint that takes item type, description, order detail, both locations, pickup date,
     * weight and unit, currency and token.
     */
    @Override
    public void getQuote(int serviceType, int itemType, int vehicleType, int subVehicleType, double commodityValue,
                         int currency, String commodityDescription, String orderDetail, String fromLocation, String toLocation,
                         String pickUpDate, double weight, String weightUnit, double cbm, int hazardous, int addInsurance, String token,
                         final OnBookingListener onBookingListener) {
        // Progress is shown before the request, and each reply branch below dismisses it before
        // reporting the result.
        onBookingListener.showProgress();

        Call<JsonObject> quoteCall = null;

        Apis service = TeleportApp.getClient().create(Apis.class);

        if (serviceType == Constants.SERVICE_COURIER)
            quoteCall = service.getQuoteDeliverService(itemType, commodityDescription, orderDetail, fromLocation,
                    toLocation, pickUpDate, weight, weightUnit, currency, token);

        // enqueue sends the request asynchronously, and Retrofit on Android delivers the result to
        // this callback on the main thread.
        quoteCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // isSuccessful means an HTTP status from 200 to 299. Any other status falls to the
                // generic failure at the end of this method.
                if (response.isSuccessful()) {
                    JsonObject jsonResponse = response.body();
                    // The outcome the app acts on is the body's "code" string, which is separate
                    // from the HTTP status.
                    String code = jsonResponse.get("code").getAsString();

                    Log.e("RESPONSE >> ", jsonResponse.toString());

                    if (code.equals("success")) {
                        JsonObject value = jsonResponse.getAsJsonObject("value");
                        // The keys are case-sensitive in JsonObject.get, so "OrderID" and the
                        // lower-case "ordernumber" must match the server's spelling exactly.
                        String orderID = value.get("OrderID").getAsString();
                        String orderNumber = value.get("ordernumber").getAsString();
                        onBookingListener.dismissProgress();
                        ArrayList<QuoteBooking> quotes = getQuotes(value.get("quotes").getAsJsonArray());

                        onBookingListener.onSuccessGettingQuote(quotes, orderID, orderNumber);

                    } else if (code.equals("fail")) {

                        // A "fail" reply may or may not carry a value object. With it, its OrderID
                        // goes along with the message, and without it the order ID passed on is an
                        // empty string.
                        if (jsonResponse.has("value")) {
                            JsonObject value = jsonResponse.getAsJsonObject("value");
                            String orderID = value.get("OrderID").getAsString();
                            // The message is read from the top level of the reply, not from value.
                            String errorMessage = jsonResponse.get("message").getAsString();
                            onBookingListener.dismissProgress();
                            onBookingListener.onFailToGetQuote(errorMessage, orderID);
                        } else {
                            String errorMessage = jsonResponse.get("message").getAsString();
                            onBookingListener.dismissProgress();
                            onBookingListener.onFailToGetQuote(errorMessage, "");
                        }

                    } else {
                        // A code that is neither "success" nor "fail" gets the generic message and
                        // an empty order ID.
                        onBookingListener.dismissProgress();
                        onBookingListener.onFailToGetQuote("Something went wrong please try again!", "");
                    }
                } else {
                    onBookingListener.dismissProgress();
                    onBookingListener.onFailToGetQuote("Something went wrong please try again!", "");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors and failures to convert the body end here. The throwable is only
                // logged, and the listener gets the generic message.
                Log.e("TAG >> ", t.toString());
                onBookingListener.dismissProgress();
                onBookingListener.onFailToGetQuote("Something went wrong please try again!", "");
            }
        });
    }

    /**
     * Fetches quotes again for an order that already exists. The service type chooses among the
     * courier, trucking and cargo endpoints, each taking just the order ID, and the reply is
     * handled as in the form-based overloads.
     */
    @Override
    public void getQuote(int serviceType, String orderID, final OnBookingListener onBookingListener) {
        onBookingListener.showProgress();

        Call<JsonObject> quoteCall = null;

        Apis service = TeleportApp.getClient().create(Apis.class);

        if (serviceType == Constants.SERVICE_COURIER)
            quoteCall = service.getQuoteDeliverService(orderID);
        else if (serviceType == Constants.SERVICE_TRUCKING)
            quoteCall = service.getQuoteMover(orderID);
        else if (serviceType == Constants.SERVICE_CARGO)
            quoteCall = service.getQuoteFreightForwarding(orderID);


        quoteCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonResponse = response.body();
                    String code = jsonResponse.get("code").getAsString();

                    Log.e("RESPONSE >> ", jsonResponse.toString());

                    if (code.equals("success")) {
                        JsonObject value = jsonResponse.getAsJsonObject("value");
                        // This local shadows the method's orderID parameter, so the callback
                        // reports the ID the server returned rather than the one passed in.
                        String orderID = value.get("OrderID").getAsString();
                        String orderNumber = value.get("ordernumber").getAsString();
                        onBookingListener.dismissProgress();
                        ArrayList<QuoteBooking> quotes = getQuotes(value.get("quotes").getAsJsonArray());

                        onBookingListener.onSuccessGettingQuote(quotes, orderID, orderNumber);

                    } else if (code.equals("fail")) {

                        if (jsonResponse.has("value")) {
                            JsonObject value = jsonResponse.getAsJsonObject("value");
                            // Shadows the parameter here as well, so a failure carries the
                            // server's OrderID from value.
                            String orderID = value.get("OrderID").getAsString();
                            String errorMessage = jsonResponse.get("message").getAsString();
                            onBookingListener.dismissProgress();
                            onBookingListener.onFailToGetQuote(errorMessage, orderID);
                        } else {
                            String errorMessage = jsonResponse.get("message").getAsString();
                            onBookingListener.dismissProgress();
                            onBookingListener.onFailToGetQuote(errorMessage, "");
                        }

                    } else {
                        onBookingListener.dismissProgress();
                        onBookingListener.onFailToGetQuote("Something went wrong please try again!", "");
                    }
                } else {
                    onBookingListener.dismissProgress();
                    onBookingListener.onFailToGetQuote("Something went wrong please try again!", "");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("TAG >> ", t.toString());
                onBookingListener.dismissProgress();
                onBookingListener.onFailToGetQuote("Something went wrong please try again!", "");
            }
        });
    }

    /**
     * Declares orderID under its service type. Any code other than "success" is reported as a
     * failure, with the server's message.
     */
    @Override
    public void declareOrder(String orderID, int serviceType, String token, final OnBookingListener onBookingListener) {
        // No endpoint choice is made here: serviceType travels as a request field next to the
        // order ID and token.
        onBookingListener.showProgress();

        Apis service = TeleportApp.getClient().create(Apis.class);
        Call<JsonObject> call = service.declareOrder(orderID, serviceType, token);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonResponse = response.body();
                    String code = jsonResponse.get("code").getAsString();

                    Log.e("RESPONSE >> ", jsonResponse.toString());

                    // On success the listener gets the server's message before progress is
                    // dismissed, the reverse of the order used in the failure branches.
                    if (code.equals("success")) {
                        String message = jsonResponse.get("message").getAsString();
                        onBookingListener.onSuccessDeclareOrder(message);
                        onBookingListener.dismissProgress();
                    } else {
                        String errorMessage = jsonResponse.get("message").getAsString();
                        onBookingListener.dismissProgress();
                        onBookingListener.onFailToDeclareOrder(errorMessage);
                    }
                } else {
                    onBookingListener.dismissProgress();
                    onBookingListener.onFailToDeclareOrder("Something went wrong please try again!");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport errors reach the listener as the generic message, and the throwable
                // itself stays in the log.
                Log.e("TAG >> ", t.toString());
                onBookingListener.dismissProgress();
                onBookingListener.onFailToDeclareOrder("Something went wrong please try again!");
            }
        });
    }

    /**
     * Requests quotes for a new order from the full form. Courier uses the same call as the short
     * overload. Trucking passes its fields, the package lists, cbm and volume unit as separate
     * arguments. Cargo sends a multipart request with an optional image.
     */
    @Override
    public void getQuote(int serviceType, int itemType, int vehicleType, int subVehicleType, int commodityType,
                         double commodityValue, int currency, String commodityDescription, String orderDetail, String fromLocation,
                         String toLocation, String pickUpDate, double weight, String weightUnit, double cbm, String volUnit, int hazardous, int addInsurance,
                         String token, int transport, String cargoImagePath, ArrayList<String> packingType, ArrayList<String> packageWeight, ArrayList<String> packageUnit,
                         ArrayList<String> packageQuantity, ArrayList<String> packageLength, ArrayList<String> packageHeight, ArrayList<String> packageBreadth, ArrayList<String> packageDimensionUnit,
                         int isAdditionalInfo, int isPerishable, int shipmentMode, BookingPresenterImpl onBookingListener) {
        onBookingListener.showProgress();

        Call<JsonObject> quoteCall = null;

        Apis service = TeleportApp.getClient().create(Apis.class);

        if (serviceType == Constants.SERVICE_COURIER)
            quoteCall = service.getQuoteDeliverService(itemType, commodityDescription, orderDetail, fromLocation,
                    toLocation, pickUpDate, weight, weightUnit, currency, token);
        else if (serviceType == Constants.SERVICE_TRUCKING)
            quoteCall = service.getQuoteMover(vehicleType, fromLocation, toLocation, pickUpDate, weight, weightUnit,
                    currency, subVehicleType, commodityType, commodityValue, addInsurance, packingType, packageWeight, packageQuantity, packageBreadth,
                    packageLength, packageHeight, packageDimensionUnit, packageUnit, cbm, volUnit, token);
        else if (serviceType == Constants.SERVICE_CARGO) {
            // The File is only read when the path is non-empty, in the check below.
            File file = new File(cargoImagePath);
            MultipartBody.Part fileToUpload;

            // Each text field becomes a named multipart part, wrapped by
            // TeleportApp.createRequestBody. Ints are turned into text with + "", so a currency of
            // 3 goes out as "3".
            Map<String, RequestBody> params = new HashMap<>();

            params.put("commodityType", TeleportApp.createRequestBody(commodityType + ""));
            params.put("commodity_description", TeleportApp.createRequestBody(commodityDescription));
            params.put("commodity_value", TeleportApp.createRequestBody(commodityValue + ""));
            params.put("currency", TeleportApp.createRequestBody(currency + ""));
            params.put("fromLocation", TeleportApp.createRequestBody(fromLocation));
            params.put("toLocation", TeleportApp.createRequestBody(toLocation));
            params.put("date", TeleportApp.createRequestBody(pickUpDate));
            // weight, cbm and commodityValue are doubles, so + "" adds a decimal part. For
            // example, a weight of 2 goes out as "2.0" and a commodity value of 1500 as "1500.0".
            params.put("weight", TeleportApp.createRequestBody(weight + ""));
            params.put("weight_unit", TeleportApp.createRequestBody(weightUnit));
            params.put("cbm", TeleportApp.createRequestBody(cbm + ""));
            params.put("addInsurance", TeleportApp.createRequestBody(addInsurance + ""));
            params.put("token", TeleportApp.createRequestBody(token));
            params.put("transport", TeleportApp.createRequestBody(transport + ""));
            params.put("additional_info", TeleportApp.createRequestBody(isAdditionalInfo + ""));
            params.put("perishable_det", TeleportApp.createRequestBody(isPerishable + ""));
            params.put("shipment", TeleportApp.createRequestBody(shipmentMode + ""));
            params.put("volume_unit", TeleportApp.createRequestBody(volUnit));

            // The image part is built only when a path was given; otherwise null is passed in its
            // place.
            if (!TextUtils.isEmpty(cargoImagePath)) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
                fileToUpload = MultipartBody.Part.createFormData("cargoimage", file.getName(), requestBody);
            } else
                fileToUpload = null;

            // The item lists go as separate arguments next to the text-part map, in the order
            // breadth, length, height. This differs from the order of this method's parameters.
            quoteCall = service.getQuoteFreightForwarding(params, packingType, packageWeight, packageQuantity, packageBreadth, packageLength,
                    packageHeight, packageDimensionUnit, packageUnit, fileToUpload);

            Log.e(">>>>>>>>>>>>>>>>>>>>>", shipmentMode + "");
        }


        // The reply is handled exactly as in the other getQuote overloads, with the same codes,
        // keys and generic message.
        quoteCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonResponse = response.body();
                    String code = jsonResponse.get("code").getAsString();

                    Log.e("RESPONSE >> ", jsonResponse.toString());

                    if (code.equals("success")) {
                        JsonObject value = jsonResponse.getAsJsonObject("value");
                        String orderID = value.get("OrderID").getAsString();
                        String orderNumber = value.get("ordernumber").getAsString();
                        onBookingListener.dismissProgress();
                        ArrayList<QuoteBooking> quotes = getQuotes(value.get("quotes").getAsJsonArray());

                        onBookingListener.onSuccessGettingQuote(quotes, orderID, orderNumber);

                    } else if (code.equals("fail")) {

                        if (jsonResponse.has("value")) {
                            JsonObject value = jsonResponse.getAsJsonObject("value");
                            String orderID = value.get("OrderID").getAsString();
                            String errorMessage = jsonResponse.get("message").getAsString();
                            onBookingListener.dismissProgress();
                            onBookingListener.onFailToGetQuote(errorMessage, orderID);
                        } else {
                            String errorMessage = jsonResponse.get("message").getAsString();
                            onBookingListener.dismissProgress();
                            onBookingListener.onFailToGetQuote(errorMessage, "");
                        }

                    } else {
                        onBookingListener.dismissProgress();
                        onBookingListener.onFailToGetQuote("Something went wrong please try again!", "");
                    }
                } else {
                    onBookingListener.dismissProgress();
                    onBookingListener.onFailToGetQuote("Something went wrong please try again!", "");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("TAG >> ", t.toString());
                onBookingListener.dismissProgress();
                onBookingListener.onFailToGetQuote("Something went wrong please try again!", "");
            }
        });
    }

}
