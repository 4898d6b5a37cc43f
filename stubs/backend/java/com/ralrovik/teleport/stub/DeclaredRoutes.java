/*
 * Stub backend (see StubBackend): getDeclaredOrders lists the customer's declared orders (Store.orders
 * with "declared" true) in the four groups, with the fields DeclaredOrdersInteractionImpl reads.
 */
package com.ralrovik.teleport.stub;

import com.google.gson.JsonArray;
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
            entry.addProperty("Location", CourierRoutes.text(order, "location"));
            entry.addProperty("FromDate", CourierRoutes.text(order, "fromDate"));
            entry.addProperty("ToDate", CourierRoutes.text(order, "toDate"));
        } else {
            entry.addProperty("FromLocation", CourierRoutes.text(order, "fromLocation"));
            entry.addProperty("ToLocation", CourierRoutes.text(order, "toLocation"));
            entry.addProperty("Date", CourierRoutes.text(order, "date"));
            entry.addProperty("Weight", CourierRoutes.text(order, "weight"));
        }
        if (type == 0) {
            entry.addProperty("ItemType", (int) CourierRoutes.number(order, "itemType"));
        } else {
            entry.addProperty("CommodityType", (int) CourierRoutes.number(order, "commodityType"));
        }
        if (type == 1) {
            entry.addProperty("VehicleType", CourierRoutes.text(order, "vehicleType"));
            entry.addProperty("SubVehicleType", CourierRoutes.text(order, "subvehicleType"));
            entry.addProperty("CommodityValue", CourierRoutes.text(order, "commodityValue"));
        }
        if (type >= 2) {
            entry.addProperty("CBM", CourierRoutes.text(order, "cbm"));
            entry.addProperty("additional_info", (int) CourierRoutes.number(order, "additional_info"));
            entry.addProperty("perishable_det", (int) CourierRoutes.number(order, "perishable_det"));
        }
        if (type == 2) {
            entry.addProperty("AddInsurance", (int) CourierRoutes.number(order, "addInsurance"));
            entry.addProperty("service_mode", (int) CourierRoutes.number(order, "transport"));
        }
        return entry;
    }
}
