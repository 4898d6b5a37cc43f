/*
 * Stub backend (see StubBackend): cargo (freight forwarding) quotes (getQuoteFreightForwarding,
 * getFreightForwardRatecard). The request is multipart: text parts, one package_*[] part per load row,
 * and an optional photo of the commodity (cargoimage), which is kept in a temporary folder and named
 * in the order with its size. Each cargo rate card whose band holds the load's chargeable weight is
 * priced for the route, the service mode, the shipment option and the day (freight.txt and rates.txt
 * under stubs/backend/data/), with insurance on the declared value when it was asked for. Declaring
 * and booking a cargo order are CourierRoutes' declareOrder and createJob with orderType 2.
 */
package com.ralrovik.teleport.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static com.ralrovik.teleport.stub.CourierRoutes.number;
import static com.ralrovik.teleport.stub.CourierRoutes.text;

final class FreightRoutes {
    private FreightRoutes() {
    }

    static void register(StubBackend backend) {
        CourierRoutes.quoteRoutes(backend, "getQuoteFreightForwarding", "getFreightForwardRatecard", 2,
                FreightRoutes::freightQuotes);
    }

    /** Cargo quotes: by the load's weight (kg) and volume (m3), route, service mode, shipment option, date and currency. */
    static JsonArray freightQuotes(JsonObject order) {
        Rates rates = Rates.load();
        Map<String, Double> factors = new HashMap<>();
        for (String[] row : DataFile.rows("freight.txt")) {
            factors.put(row[0] + ":" + row[1], Double.parseDouble(row[2]));
        }
        Double mode = factors.get("mode:" + text(order, "transport"));
        Double shipment = factors.get("shipment:" + text(order, "shipment"));
        if (mode == null || shipment == null) {
            return new JsonArray();
        }
        double km = PlaceList.load().distanceKm(text(order, "fromLocation"), text(order, "toLocation"), rates.routeKm);
        JsonArray quotes = rates.quotes(2, rates.chargeableKg(2, number(order, "weight"), number(order, "cbm")), km,
                mode * shipment * rates.dayFactor(text(order, "date")), (int) number(order, "currency"));
        if (number(order, "addInsurance") == 1) {
            String insurance = String.valueOf(rates.insurance(2, number(order, "commodity_value")));
            for (JsonElement quote : quotes) {
                quote.getAsJsonObject().addProperty("insurance", insurance);
            }
        }
        return quotes;
    }
}
