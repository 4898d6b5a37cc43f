/*
 * Stub backend (see StubBackend): what the server keeps while it runs. Orders, quotes, jobs,
 * addresses and announcements are kept as the JSON objects the routes answer with, so what is
 * stored is what is listed back.
 */
package com.ralrovik.teleport.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Store {
    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";

    public static class Customer {
        public final int id;
        public String username;
        public String email;
        public String mobileNumber;
        public String password;
        public String socialId;
        public String deviceToken;
        public final String token = UUID.randomUUID().toString().replace("-", "");

        Customer(int id, String username, String email, String mobileNumber, String password) {
            this.id = id;
            this.username = username;
            this.email = email;
            this.mobileNumber = mobileNumber;
            this.password = password;
        }
    }

    public final List<Customer> customers = new ArrayList<>();
    /** Emails a password reset was mailed to, in order. */
    public final List<String> passwordResets = new ArrayList<>();
    /**
     * Every order a quote route stored, declared or not: the request's parameters under the names the app
     * sent them (Apis' field names), plus "customer_id", "service_type" (0 courier, 1 movers, 2 cargo,
     * 3 storage), "OrderID", "ordernumber", "declared" (boolean) and "quotes" (the array answered).
     */
    public final List<JsonObject> orders = new ArrayList<>();
    /**
     * Jobs createJob made: "customer_id", "jobID", "OrderID" (its order in orders), "quote" (the chosen
     * quote object), "status" (a string, "0" when made), and what the driver's side adds later
     * ("driver_lat", "driver_lng", "order_status", "review", "rating").
     */
    public final List<JsonObject> jobs = new ArrayList<>();
    /** Saved addresses ("customer_id", "id", ...). */
    public final List<JsonObject> addresses = new ArrayList<>();
    /** Announcements, in the order they were posted. */
    public final List<JsonObject> announcements = new ArrayList<>();
    private int nextId = 1;

    public int nextId() {
        return nextId++;
    }

    public Customer addCustomer(String username, String email, String mobileNumber, String password) {
        Customer customer = new Customer(nextId(), username, email, mobileNumber, password);
        customers.add(customer);
        return customer;
    }

    public Customer byToken(String token) {
        for (Customer customer : customers) {
            if (customer.token.equals(token)) {
                return customer;
            }
        }
        return null;
    }

    public Customer byUsername(String username) {
        for (Customer customer : customers) {
            if (customer.username.equalsIgnoreCase(username)) {
                return customer;
            }
        }
        return null;
    }

    public Customer byEmail(String email) {
        for (Customer customer : customers) {
            if (!email.isEmpty() && customer.email.equalsIgnoreCase(email)) {
                return customer;
            }
        }
        return null;
    }

    public Customer bySocialId(String socialId) {
        for (Customer customer : customers) {
            if (!socialId.isEmpty() && socialId.equals(customer.socialId)) {
                return customer;
            }
        }
        return null;
    }
}
