/*
 * Stub backend (see StubBackend): courier quotes (getQuoteDeliverService, getDeliveryserviceRatecard),
 * declaring an order no rate applied to (declareOrder) and the job made from a chosen quote
 * (createJob), for every order type (0 courier to 3 storage). The order and quote helpers here are
 * shared by the other quote routes.
 */
package com.ralrovik.teleport.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import static com.ralrovik.teleport.stub.StubBackend.reply;
import static com.ralrovik.teleport.stub.Store.FAIL;
import static com.ralrovik.teleport.stub.Store.SUCCESS;

final class CourierRoutes {
    private CourierRoutes() {
    }

    static void register(StubBackend backend) {
        Store store = backend.store;

        quoteRoutes(backend, "getQuoteDeliverService", "getDeliveryserviceRatecard", 0, CourierRoutes::courierQuotes);

        backend.route("declareOrder", request -> {
            Store.Customer customer = store.byToken(request.get("token"));
            JsonObject order = order(store, request.get("id"), (int) request.number("orderType"));
            if (customer == null || order == null || order.get("customer_id").getAsInt() != customer.id) {
                return reply(FAIL, "No such order");
            }
            order.addProperty("declared", true);
            return reply(SUCCESS, "Order #" + order.get("ordernumber").getAsString()
                    + " is declared. We will get back to you with a rate.");
        });

        // A job is one chosen quote of an order; "value" is a list of the job made, or an object
        // with the message of a refusal.
        backend.route("createJob", request -> {
            JsonObject order = order(store, request.get("orderID"), (int) request.number("orderType"));
            if (order == null) {
                return reply(FAIL, "No such order");
            }
            JsonObject quote = null;
            for (com.google.gson.JsonElement element : order.getAsJsonArray("quotes")) {
                // A warehouse quote (order type 3) is its own rate card: its ID is the rate card's.
                JsonObject candidate = element.getAsJsonObject();
                if (candidate.get(candidate.has("RateCardID") ? "RateCardID" : "ID").getAsString().equals(request.get("rateCardID"))) {
                    quote = candidate;
                }
            }
            if (quote == null) {
                return reply(FAIL, "This rate is not offered for the order");
            }
            for (JsonObject job : store.jobs) {
                if (job.get("OrderID").getAsString().equals(order.get("OrderID").getAsString())) {
                    String message = "Order #" + order.get("ordernumber").getAsString() + " is already booked";
                    JsonObject refusal = new JsonObject();
                    refusal.addProperty("message", message);
                    JsonObject answer = reply(SUCCESS, message);
                    answer.add("value", refusal);
                    return answer;
                }
            }
            JsonObject job = new JsonObject();
            job.addProperty("customer_id", order.get("customer_id").getAsInt());
            job.addProperty("jobID", String.valueOf(store.nextId()));
            job.addProperty("OrderID", order.get("OrderID").getAsString());
            job.add("quote", quote);
            job.addProperty("status", "0");
            store.jobs.add(job);
            JsonArray value = new JsonArray();
            value.add(job);
            JsonObject answer = reply(SUCCESS, "Job created");
            answer.add("value", value);
            return answer;
        });
    }

    /** How a service prices an order. */
    interface Quotes {
        JsonArray of(JsonObject order) throws IOException;
    }

    /**
     * A service's two quote routes: quoteRoute stores a new order from the form and answers its quotes,
     * rateCardRoute answers an order's quotes again by its orderID.
     */
    static void quoteRoutes(StubBackend backend, String quoteRoute, String rateCardRoute, int serviceType, Quotes quotes) {
        Store store = backend.store;
        backend.route(quoteRoute, request -> {
            Store.Customer customer = store.byToken(request.get("token"));
            if (customer == null) {
                return reply(FAIL, "Invalid token");
            }
            JsonObject order = newOrder(store, customer, serviceType, request);
            order.add("quotes", quotes.of(order));
            return quoteReply(order);
        });
        backend.route(rateCardRoute, request -> {
            JsonObject order = order(store, request.get("orderID"), serviceType);
            if (order == null) {
                return reply(FAIL, "No such order");
            }
            order.add("quotes", quotes.of(order));
            return quoteReply(order);
        });
    }

    /** Courier quotes: by the weight in kg (the app converts pounds before sending), route, item type and date. */
    static JsonArray courierQuotes(JsonObject order) {
        Rates rates = Rates.load();
        double km = PlaceList.load().distanceKm(text(order, "fromLocation"), text(order, "toLocation"), rates.routeKm);
        double factor = rates.itemFactor(0, (int) number(order, "itemType")) * rates.dayFactor(text(order, "date"));
        return rates.quotes(0, number(order, "weight"), km, factor, (int) number(order, "currency"));
    }

    /**
     * Stores a new order of serviceType: the request's parameters as sent, and the order's own fields. A
     * file sent with it (the cargo photo) is kept in a temporary folder, named in the order with its size.
     */
    static JsonObject newOrder(Store store, Store.Customer customer, int serviceType, StubBackend.Request request)
            throws IOException {
        JsonObject order = new JsonObject();
        for (String name : request.names()) {
            if (name.endsWith("[]")) {
                JsonArray values = new JsonArray();
                request.all(name).forEach(values::add);
                order.add(name, values);
            } else {
                order.addProperty(name, request.get(name));
            }
        }
        int id = store.nextId();
        order.addProperty("customer_id", customer.id);
        order.addProperty("service_type", serviceType);
        order.addProperty("OrderID", String.valueOf(id));
        order.addProperty("ordernumber", "TP" + (100000 + id));
        order.addProperty("declared", false);
        order.add("quotes", new JsonArray());
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            Path path = Files.createTempFile("teleport-" + file.getKey() + "-" + id + "-", ".img");
            Files.write(path, file.getValue());
            path.toFile().deleteOnExit();
            order.addProperty(file.getKey(), path.toString());
            order.addProperty(file.getKey() + "_size", file.getValue().length);
        }
        store.orders.add(order);
        return order;
    }

    static JsonObject order(Store store, String orderId, int serviceType) {
        for (JsonObject order : store.orders) {
            if (order.get("OrderID").getAsString().equals(orderId) && order.get("service_type").getAsInt() == serviceType) {
                return order;
            }
        }
        return null;
    }

    /** The order's quotes with its OrderID and ordernumber, or "fail" with its OrderID when it has none. */
    static JsonObject quoteReply(JsonObject order) {
        JsonObject value = new JsonObject();
        value.addProperty("OrderID", order.get("OrderID").getAsString());
        JsonArray quotes = order.getAsJsonArray("quotes");
        if (quotes.size() == 0) {
            JsonObject answer = reply(FAIL, "No rate applies to this order yet");
            answer.add("value", value);
            return answer;
        }
        value.addProperty("ordernumber", order.get("ordernumber").getAsString());
        value.add("quotes", quotes);
        JsonObject answer = reply(SUCCESS, quotes.size() + " quotes");
        answer.add("value", value);
        return answer;
    }

    static String text(JsonObject order, String name) {
        return order.has(name) ? order.get(name).getAsString() : "";
    }

    static double number(JsonObject order, String name) {
        try {
            return Double.parseDouble(text(order, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
