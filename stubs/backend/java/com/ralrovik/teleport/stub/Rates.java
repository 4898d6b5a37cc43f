/*
 * Stub backend (see StubBackend): the rate data (stubs/backend/data/rates.txt, read anew for each
 * quote) and the quote arithmetic every quote route shares: the cards whose weight band holds the
 * weight, each priced for the route, the item (movers: the vehicle), the day and the currency.
 */
package com.ralrovik.teleport.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Rates {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    static final class Card {
        final String id;
        final int service;
        final String driverId;
        final double fromKg, toKg, base, perKg, perKm, hours, kmPerHour;

        Card(String[] row) {
            id = row[1];
            service = Integer.parseInt(row[2]);
            driverId = row[3];
            fromKg = Double.parseDouble(row[4]);
            toKg = Double.parseDouble(row[5]);
            base = Double.parseDouble(row[6]);
            perKg = Double.parseDouble(row[7]);
            perKm = Double.parseDouble(row[8]);
            hours = Double.parseDouble(row[9]);
            kmPerHour = Double.parseDouble(row[10]);
        }
    }

    /** A movers vehicle: the load it takes and its price factor. */
    static final class Vehicle {
        final double kg, m3, factor;

        Vehicle(String[] row) {
            kg = Double.parseDouble(row[3]);
            m3 = Double.parseDouble(row[4]);
            factor = Double.parseDouble(row[5]);
        }
    }

    final List<Card> cards = new ArrayList<>();
    private final Map<String, Vehicle> vehicles = new HashMap<>();
    private final Map<Integer, Double> kgPerM3 = new HashMap<>();
    private final Map<Integer, Double> insurance = new HashMap<>();
    private final Map<String, Double> items = new HashMap<>();
    private final Map<String, Double> days = new HashMap<>();
    private final Map<Integer, Double> currencies = new HashMap<>();
    /** The route assumed when a location is not a known place. */
    double routeKm;

    static Rates load() {
        Rates rates = new Rates();
        for (String[] row : DataFile.rows("rates.txt")) {
            switch (row[0]) {
                case "card":
                    rates.cards.add(new Card(row));
                    break;
                case "item":
                    rates.items.put(row[1] + ":" + row[2], Double.parseDouble(row[3]));
                    break;
                case "vehicle":
                    rates.vehicles.put(row[1] + ":" + row[2], new Vehicle(row));
                    break;
                case "volumetric":
                    rates.kgPerM3.put(Integer.parseInt(row[1]), Double.parseDouble(row[2]));
                    break;
                case "insurance":
                    rates.insurance.put(Integer.parseInt(row[1]), Double.parseDouble(row[2]));
                    break;
                case "day":
                    rates.days.put(row[1], Double.parseDouble(row[2]));
                    break;
                case "currency":
                    rates.currencies.put(Integer.parseInt(row[1]), Double.parseDouble(row[3]));
                    break;
                case "route_km":
                    rates.routeKm = Double.parseDouble(row[1]);
                    break;
                default:
                    throw new IllegalStateException("rates.txt: unknown line " + row[0]);
            }
        }
        return rates;
    }

    /** Units of the currency at position currency for one USD, or null for an unknown position. */
    Double currencyRate(int currency) {
        return currencies.get(currency);
    }

    double itemFactor(int service, int item) {
        return items.getOrDefault(service + ":" + item, 1.0);
    }

    /** The vehicle of type and sub-type, or null when there is none such. */
    Vehicle vehicle(int type, int subType) {
        return vehicles.get(type + ":" + subType);
    }

    /** The weight a load is charged by: its kg, or its volume at the service's kg per m3 when that is more. */
    double chargeableKg(int service, double kg, double m3) {
        return Math.max(kg, m3 * kgPerM3.getOrDefault(service, 0.0));
    }

    /** The insurance of a declared value, in the value's currency, rounded to cents. */
    double insurance(int service, double value) {
        return Math.round(value * insurance.getOrDefault(service, 0.0) * 100) / 100.0;
    }

    /** The factor of the day the date (dd/MM/yyyy, maybe followed by a time) falls on; 1 when unreadable. */
    double dayFactor(String date) {
        try {
            return days.getOrDefault(LocalDate.parse(date.trim().substring(0, Math.min(10, date.trim().length())), DATE)
                    .getDayOfWeek().name(), 1.0);
        } catch (DateTimeParseException e) {
            return 1;
        }
    }

    /**
     * One quote per card of service whose band holds kg, priced in the currency at position currency
     * (none for an unknown currency). factor is the item and day factors multiplied.
     */
    JsonArray quotes(int service, double kg, double km, double factor, int currency) {
        JsonArray quotes = new JsonArray();
        Double rate = currencies.get(currency);
        for (Card card : cards) {
            if (rate != null && card.service == service && kg >= card.fromKg && kg <= card.toKg) {
                double price = (card.base + card.perKg * kg + card.perKm * km) * factor * rate;
                JsonObject quote = new JsonObject();
                quote.addProperty("RateCardID", card.id);
                quote.addProperty("DriverID", card.driverId);
                quote.addProperty("Price", Math.round(price * 100) / 100.0);
                quote.addProperty("Duration", String.valueOf((long) Math.ceil(card.hours + km / card.kmPerHour)));
                quote.addProperty("currency", currency);
                quote.addProperty("insurance", "0");
                quotes.add(quote);
            }
        }
        return quotes;
    }
}
