/*
 * Stub backend (see StubBackend): warehouse storage quotes (getQuoteWarehouse, getWarehouseRatecard),
 * one per warehouse near the location that takes the storage class, priced from the warehouse data
 * (stubs/backend/data/warehouses.txt, read anew for each quote). Declaring a storage order and the job
 * of a chosen quote go through CourierRoutes' declareOrder and createJob, with order type 3.
 */
package com.ralrovik.teleport.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.ralrovik.teleport.stub.CourierRoutes.number;
import static com.ralrovik.teleport.stub.CourierRoutes.text;

final class StorageRoutes {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** The perishable classes by the app's perishable_det 1, 2 and 3. */
    private static final String[] PERISHABLE = {"cool", "cold", "frozen"};

    private StorageRoutes() {
    }

    static void register(StubBackend backend) {
        CourierRoutes.quoteRoutes(backend, "getQuoteWarehouse", "getWarehouseRatecard", 3, StorageRoutes::storageQuotes);
    }

    /** The storage class an order asks for: general, hazardous, cool, cold or frozen ("" for none). */
    static String storageClass(JsonObject order) {
        int info = (int) number(order, "additional_info");
        int perishable = (int) number(order, "perishable_det");
        if (info == 0) {
            return "general";
        }
        if (info == 1) {
            return "hazardous";
        }
        return info == 2 && perishable >= 1 && perishable <= 3 ? PERISHABLE[perishable - 1] : "";
    }

    /** The quotes of a storage order, as warehouses.txt says. */
    static JsonArray storageQuotes(JsonObject order) {
        List<String[]> warehouses = new ArrayList<>();
        Map<String, Double> factors = new HashMap<>();
        for (String[] row : DataFile.rows("warehouses.txt")) {
            if (row[0].equals("warehouse")) {
                warehouses.add(row);
            } else {
                factors.put(row[0] + (row.length > 2 ? ":" + row[1] : ""), Double.parseDouble(row[row.length - 1]));
            }
        }
        JsonArray quotes = new JsonArray();
        PlaceList.Place place = PlaceList.load().find(text(order, "location"));
        Double rate = Rates.load().currencyRate((int) number(order, "currency"));
        String storageClass = storageClass(order);
        long days;
        try {
            days = ChronoUnit.DAYS.between(LocalDate.parse(text(order, "fromDate"), DATE),
                    LocalDate.parse(text(order, "toDate"), DATE)) + 1;
        } catch (DateTimeParseException e) {
            days = 0;
        }
        if (place == null || rate == null || days < 1 || !factors.containsKey("class:" + storageClass)) {
            return quotes;
        }
        double commodity = factors.getOrDefault("commodity:" + (int) number(order, "commodityType"), 1.0);
        double insurance = number(order, "addInsurance") == 1
                ? number(order, "commodity_value") * factors.get("insurance") / 100 * Math.ceil(days / 30.0) : 0;
        for (String[] row : warehouses) {
            double lat = Double.parseDouble(row[4]);
            double lng = Double.parseDouble(row[5]);
            if (PlaceList.km(place.lat, place.lng, lat, lng) > factors.get("near_km")
                    || !Arrays.asList(row[7].split("\\s+")).contains(storageClass)) {
                continue;
            }
            double pcbm = Double.parseDouble(row[6]) * factors.get("class:" + storageClass) * commodity * rate;
            JsonObject quote = new JsonObject();
            quote.addProperty("WarehouseID", row[1]);
            quote.addProperty("PCBM", String.valueOf(Math.round(pcbm * 100) / 100.0));
            quote.addProperty("ID", row[2]);
            quote.addProperty("lat", lat);
            quote.addProperty("lng", lng);
            quote.addProperty("fromDate", text(order, "fromDate"));
            quote.addProperty("toDate", text(order, "toDate"));
            quote.addProperty("Price", Math.round(pcbm * number(order, "cbm") * days));
            quote.addProperty("currency", (int) number(order, "currency"));
            quote.addProperty("insurance", String.valueOf(Math.round(insurance)));
            quotes.add(quote);
        }
        return quotes;
    }
}
