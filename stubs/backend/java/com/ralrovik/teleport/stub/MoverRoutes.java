/*
 * Stub backend (see StubBackend): movers-and-packers quotes (getQuoteMover, getMpRatecard). A load
 * gets quotes only when it fits the vehicle chosen; each movers rate card whose band holds its
 * chargeable weight is priced for the route, the vehicle and the day, with insurance on the declared
 * value when it was asked for. Declaring and booking a movers order are CourierRoutes' declareOrder
 * and createJob with orderType 1.
 */
package com.ralrovik.teleport.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.ralrovik.teleport.stub.CourierRoutes.number;
import static com.ralrovik.teleport.stub.CourierRoutes.text;

final class MoverRoutes {
    private MoverRoutes() {
    }

    static void register(StubBackend backend) {
        CourierRoutes.quoteRoutes(backend, "getQuoteMover", "getMpRatecard", 1, MoverRoutes::moverQuotes);
    }

    /** Movers quotes: by the vehicle, the load's weight (kg) and volume (m3), route, date and currency. */
    static JsonArray moverQuotes(JsonObject order) {
        Rates rates = Rates.load();
        Rates.Vehicle vehicle = rates.vehicle((int) number(order, "vehicleType"), (int) number(order, "subvehicleType"));
        double kg = number(order, "weight"), m3 = number(order, "volume");
        if (vehicle == null || kg > vehicle.kg || m3 > vehicle.m3) {
            return new JsonArray();
        }
        double km = PlaceList.load().distanceKm(text(order, "fromLocation"), text(order, "toLocation"), rates.routeKm);
        JsonArray quotes = rates.quotes(1, rates.chargeableKg(1, kg, m3), km,
                vehicle.factor * rates.dayFactor(text(order, "date")), (int) number(order, "currency"));
        if (number(order, "addInsurance") == 1) {
            String insurance = String.valueOf(rates.insurance(1, number(order, "commodityValue")));
            for (JsonElement quote : quotes) {
                quote.getAsJsonObject().addProperty("insurance", insurance);
            }
        }
        return quotes;
    }
}
