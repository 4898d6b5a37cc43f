/*
 * Stub backend (see StubBackend): a customer's saved addresses (Store.addresses). An address is
 * kept under the names manageCustomerAddress takes, with "customer_id" and "id"; status 1 is the
 * delivery address and 2 the pick-up address, one of each at a time.
 */
package com.ralrovik.teleport.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.ralrovik.teleport.stub.StubBackend.reply;
import static com.ralrovik.teleport.stub.Store.FAIL;
import static com.ralrovik.teleport.stub.Store.SUCCESS;

final class AddressRoutes {
    private static final String[] FIELDS = {"name", "phone", "address", "city", "state", "pincode", "landmark"};

    private AddressRoutes() {
    }

    static void register(StubBackend backend) {
        Store store = backend.store;

        backend.route("getCustomerAddress", request -> {
            Store.Customer customer = store.byToken(request.get("token"));
            if (customer == null) {
                return reply(FAIL, "Invalid token");
            }
            JsonArray data = new JsonArray();
            for (JsonObject address : store.addresses) {
                if (address.get("customer_id").getAsInt() == customer.id) {
                    data.add(address);
                }
            }
            JsonObject answer = reply(SUCCESS, data.size() + " saved addresses");
            answer.add("data", data);
            return answer;
        });

        // manageCustomerAddress/ adds an address; manageCustomerAddress/{id} updates that one.
        StubBackend.Route manage = request -> {
            Store.Customer customer = store.byToken(request.get("token"));
            if (customer == null) {
                return reply(FAIL, "Invalid token");
            }
            if (request.get("name").trim().isEmpty() || request.get("phone").trim().isEmpty()
                    || request.get("address").trim().isEmpty()) {
                return reply(FAIL, "Name, phone and address are required");
            }
            String id = request.path.contains("/") ? request.path.substring(request.path.lastIndexOf('/') + 1) : "";
            JsonObject address = null;
            for (JsonObject saved : store.addresses) {
                if (saved.get("id").getAsString().equals(id) && saved.get("customer_id").getAsInt() == customer.id) {
                    address = saved;
                }
            }
            if (!id.isEmpty() && address == null) {
                return reply(FAIL, "No such address");
            }
            if (address == null) {
                address = new JsonObject();
                address.addProperty("customer_id", customer.id);
                address.addProperty("id", String.valueOf(store.nextId()));
                address.addProperty("status", 0);
                store.addresses.add(address);
            }
            int status = (int) request.number("status");
            if (status == 1 || status == 2) {
                for (JsonObject saved : store.addresses) {
                    if (saved != address && saved.get("customer_id").getAsInt() == customer.id
                            && saved.get("status").getAsInt() == status) {
                        saved.addProperty("status", 0);
                    }
                }
            }
            for (String field : FIELDS) {
                address.addProperty(field, request.get(field).trim());
            }
            address.addProperty("status", status);
            return reply(SUCCESS, id.isEmpty() ? "Address added" : "Address updated");
        };
        backend.route("manageCustomerAddress", manage);
        backend.route("manageCustomerAddress/*", manage);

        backend.route("deleteCustomerAddressData", request -> {
            Store.Customer customer = store.byToken(request.get("token"));
            if (customer == null) {
                return reply(FAIL, "Invalid token");
            }
            for (JsonObject saved : store.addresses) {
                if (saved.get("id").getAsString().equals(request.get("address_id"))
                        && saved.get("customer_id").getAsInt() == customer.id) {
                    store.addresses.remove(saved);
                    return reply(SUCCESS, "Address deleted");
                }
            }
            return reply(FAIL, "No such address");
        });
    }
}
