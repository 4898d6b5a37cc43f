/*
 * Stub backend (see StubBackend): the customer's bookings, from the jobs in the Store and their orders:
 * the list of the four kinds with each job's state, the driver's position, a freight order's stage,
 * and the customer's review.
 *
 * The other side of the business, which no screen of the app does, as routes of this server (form or
 * query parameters; each answers {"code","message"}):
 *   driver/acceptJob  jobID             a driver or vendor accepts a new job: state "0" -> "1"
 *                                       (a freight order's stage becomes 1)
 *   driver/startJob   jobID             starts an accepted job: "1" -> "3"
 *   driver/endJob     jobID             ends a started job: "3" -> "4" (the customer can then review it)
 *   driver/location   jobID, lat, lng   the driver's position on an accepted or started job
 *   vendor/orderStatus orderID, order_status   a freight order's stage, 1 for the first
 * Job states, as the app reads them: 0 waiting, 1 accepted, 2 rejected, 3 started, 4 ended, 5 reviewed.
 */
package com.ralrovik.teleport.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import static com.ralrovik.teleport.stub.StubBackend.reply;
import static com.ralrovik.teleport.stub.Store.FAIL;
import static com.ralrovik.teleport.stub.Store.SUCCESS;

final class BookingRoutes {
    /** The app's lists by service type: 0 courier, 1 movers, 2 cargo, 3 storage. */
    private static final String[] GROUPS = {"deliveryservice", "mpservice", "freightforwardservice", "warehousingservice"};

    private BookingRoutes() {
    }

    static void register(StubBackend backend) {
        Store store = backend.store;

        backend.route("getJobWithCustomerToken", request -> {
            Store.Customer customer = store.byToken(request.get("token"));
            if (customer == null) {
                return failValue("Invalid token");
            }
            JsonObject value = new JsonObject();
            for (String group : GROUPS) {
                value.add(group, new JsonArray());
            }
            for (JsonObject job : store.jobs) {
                if (job.get("customer_id").getAsInt() != customer.id) {
                    continue;
                }
                JsonObject order = order(store, job.get("OrderID").getAsString());
                int serviceType = order.get("service_type").getAsInt();
                value.getAsJsonArray(GROUPS[serviceType]).add(booking(job, order, serviceType));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", SUCCESS);
            answer.add("value", value);
            return answer;
        });

        backend.route("getDriverLocation", request -> {
            Store.Customer customer = store.byToken(request.get("token"));
            if (customer == null) {
                return failValue("Invalid token");
            }
            JsonObject job = job(store, request.get("jobID"));
            if (job == null || job.get("customer_id").getAsInt() != customer.id) {
                return reply(FAIL, "No such job");
            }
            JsonObject value = new JsonObject();
            value.add("Lat", job.has("driver_lat") ? job.get("driver_lat") : JsonNull.INSTANCE);
            value.add("Lng", job.has("driver_lng") ? job.get("driver_lng") : JsonNull.INSTANCE);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", SUCCESS);
            answer.add("value", value);
            return answer;
        });

        backend.route("getOrderStatus", request -> {
            JsonObject job = jobOfOrder(store, request.get("orderID"));
            if (job == null) {
                return reply(FAIL, "No job for this order");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", SUCCESS);
            answer.addProperty("order_status", job.has("order_status") ? job.get("order_status").getAsInt() : 0);
            return answer;
        });

        backend.route("addJobReviewForDriver", request -> {
            Store.Customer customer = store.byToken(request.get("token"));
            if (customer == null) {
                return reply(FAIL, "Invalid token");
            }
            JsonObject job = job(store, request.get("jobID"));
            if (job == null || job.get("customer_id").getAsInt() != customer.id) {
                return reply(FAIL, "No such job");
            }
            if (!"4".equals(job.get("status").getAsString())) {
                return reply(FAIL, "Feedback can be given once the service has ended");
            }
            job.addProperty("review", request.get("review"));
            job.addProperty("rating", request.number("rating"));
            job.addProperty("status", "5");
            return reply(SUCCESS, "Thank you for your feedback");
        });

        backend.route("driver/acceptJob", request -> {
            JsonObject job = job(store, request.get("jobID"));
            if (job == null || !"0".equals(job.get("status").getAsString())) {
                return reply(FAIL, "No new job with this id");
            }
            job.addProperty("status", "1");
            if (order(store, job.get("OrderID").getAsString()).get("service_type").getAsInt() == 2) {
                job.addProperty("order_status", 1);
            }
            return reply(SUCCESS, "Job accepted");
        });

        backend.route("driver/startJob", request -> move(store, request.get("jobID"), "1", "3", "Job started"));

        backend.route("driver/endJob", request -> move(store, request.get("jobID"), "3", "4", "Job ended"));

        backend.route("driver/location", request -> {
            JsonObject job = job(store, request.get("jobID"));
            if (job == null || !running(job)) {
                return reply(FAIL, "No accepted job with this id");
            }
            job.addProperty("driver_lat", request.number("lat"));
            job.addProperty("driver_lng", request.number("lng"));
            return reply(SUCCESS, "Location updated");
        });

        backend.route("vendor/orderStatus", request -> {
            JsonObject job = jobOfOrder(store, request.get("orderID"));
            if (job == null || !running(job)
                    || order(store, job.get("OrderID").getAsString()).get("service_type").getAsInt() != 2) {
                return reply(FAIL, "No accepted freight job for this order");
            }
            int stage = (int) request.number("order_status");
            if (stage < 1) {
                return reply(FAIL, "The stage counts from 1");
            }
            job.addProperty("order_status", stage);
            return reply(SUCCESS, "Order status updated");
        });
    }

    /** One job in the shape MyBookingInteractionImpl reads for its kind. */
    private static JsonObject booking(JsonObject job, JsonObject order, int serviceType) {
        JsonObject quote = job.getAsJsonObject("quote");
        JsonObject booking = new JsonObject();
        booking.add("ID", job.get("jobID"));
        booking.add("OrderID", order.get("OrderID"));
        booking.add("ordernumber", order.get("ordernumber"));
        // Delivery, movers and cargo quotes carry RateCardID; a warehouse quote is its own rate card.
        booking.add("RateCardID", quote.has("RateCardID") ? quote.get("RateCardID") : quote.get("ID"));
        booking.add("State", job.get("status"));
        if (serviceType == 3) {
            booking.add("CommodityType", order.get("commodityType"));
            booking.add("Location", order.get("location"));
            booking.add("FromDate", order.get("fromDate"));
            booking.add("ToDate", order.get("toDate"));
            return booking;
        }
        if (serviceType == 0) {
            booking.add("ItemType", order.get("itemType"));
        } else if (serviceType == 1) {
            booking.add("VehicleType", order.get("vehicleType"));
            booking.add("SubVehicleType", order.get("subvehicleType"));
        } else {
            booking.add("CommodityType", order.get("commodityType"));
            booking.add("transport", order.get("transport"));
        }
        booking.add("FromLocation", order.get("fromLocation"));
        booking.add("ToLocation", order.get("toLocation"));
        booking.add("Date", order.get("date"));
        return booking;
    }

    private static JsonObject move(Store store, String jobID, String from, String to, String message) {
        JsonObject job = job(store, jobID);
        if (job == null || !from.equals(job.get("status").getAsString())) {
            return reply(FAIL, "No job in state " + from + " with this id");
        }
        job.addProperty("status", to);
        return reply(SUCCESS, message);
    }

    /** Accepted or started: a driver is on it. */
    private static boolean running(JsonObject job) {
        String status = job.get("status").getAsString();
        return "1".equals(status) || "3".equals(status);
    }

    private static JsonObject failValue(String reason) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", FAIL);
        answer.addProperty("value", reason);
        return answer;
    }

    private static JsonObject job(Store store, String jobID) {
        for (JsonObject job : store.jobs) {
            if (job.get("jobID").getAsString().equals(jobID)) {
                return job;
            }
        }
        return null;
    }

    private static JsonObject jobOfOrder(Store store, String orderID) {
        for (JsonObject job : store.jobs) {
            if (job.get("OrderID").getAsString().equals(orderID)) {
                return job;
            }
        }
        return null;
    }

    private static JsonObject order(Store store, String orderID) {
        for (JsonObject order : store.orders) {
            if (order.get("OrderID").getAsString().equals(orderID)) {
                return order;
            }
        }
        return null;
    }
}
