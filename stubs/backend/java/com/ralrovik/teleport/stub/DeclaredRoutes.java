/*
 * Stub backend (see StubBackend): getDeclaredOrders lists the customer's declared orders (Store.orders
 * with "declared" true) in the four groups, with the fields DeclaredOrdersInteractionImpl reads.
 */
package com.ralrovik.teleport.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.ralrovik.teleport.stub.Store.SUCCESS;

final class DeclaredRoutes {
    private static final String[] GROUPS = {"deliveryservice", "mporder", "freightforward", "warehousingorder"};

    private DeclaredRoutes() {
    }

    static void register(StubBackend backend) {
        Store store = backend.store;

        backend.route("getDeclaredOrders", request -> {
            Store.Customer customer = store.byToken(request.get("token"));
            JsonObject answer = new JsonObject();
            if (customer == null) {
                // This screen reads its failure text from "value".
                answer.addProperty("code", Store.FAIL);
                answer.addProperty("value", "Invalid Token");
                return answer;
            }
            JsonObject value = new JsonObject();
            for (JsonObject order : store.orders) {
                if (order.get("customer_id").getAsInt() != customer.id || !order.has("declared")
                        || !order.get("declared").getAsBoolean()) {
                    continue;
                }
                int type = order.get("service_type").getAsInt();
                if (!value.has(GROUPS[type])) {
                    value.add(GROUPS[type], new JsonArray());
                }
                value.getAsJsonArray(GROUPS[type]).add(entry(order, type, customer));
            }
            answer.addProperty("code", SUCCESS);
            answer.add("value", value);
            return answer;
        });
    }

    private static JsonObject entry(JsonObject order, int type, Store.Customer customer) {
        JsonObject entry = new JsonObject();
        entry.addProperty("ID", order.get("OrderID").getAsString());
        entry.addProperty("CustomerName", customer.username);
        entry.addProperty("MobileNumber", customer.mobileNumber);
        entry.addProperty("Declared", "1");
        entry.addProperty("Token", customer.token);
        entry.addProperty("DeviceToken", customer.deviceToken == null ? "" : customer.deviceToken);
        entry.addProperty("rate_card_count", order.has("quotes") ? order.getAsJsonArray("quotes").size() : 0);
        if (type == 3) {
            entry.addProperty("Location", text(order, "location"));
            entry.addProperty("FromDate", text(order, "fromDate"));
            entry.addProperty("ToDate", text(order, "toDate"));
        } else {
            entry.addProperty("FromLocation", text(order, "fromLocation"));
            entry.addProperty("ToLocation", text(order, "toLocation"));
            entry.addProperty("Date", text(order, "date"));
            entry.addProperty("Weight", text(order, "weight"));
        }
        if (type == 0) {
            entry.addProperty("ItemType", whole(order, "itemType"));
        } else {
            entry.addProperty("CommodityType", whole(order, "commodityType"));
        }
        if (type == 1) {
            entry.addProperty("VehicleType", text(order, "vehicleType"));
            entry.addProperty("SubVehicleType", text(order, "subvehicleType"));
            entry.addProperty("CommodityValue", text(order, "commodityValue"));
        }
        if (type >= 2) {
            entry.addProperty("CBM", text(order, "cbm"));
            entry.addProperty("additional_info", whole(order, "additional_info"));
            entry.addProperty("perishable_det", whole(order, "perishable_det"));
        }
        if (type == 2) {
            entry.addProperty("AddInsurance", whole(order, "addInsurance"));
            entry.addProperty("service_mode", whole(order, "transport"));
        }
        return entry;
    }

    private static String text(JsonObject order, String key) {
        JsonElement value = order.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A stored number as a whole number ("1.0" and "" as sent become 1 and 0). */
    private static int whole(JsonObject order, String key) {
        try {
            return (int) Double.parseDouble(text(order, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
