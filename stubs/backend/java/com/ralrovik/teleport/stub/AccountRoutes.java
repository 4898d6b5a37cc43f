/*
 * Stub backend (see StubBackend): sign up, log in (password, Facebook, Google), forgot password, mobile
 * number, change password.
 */
package com.ralrovik.teleport.stub;

import com.google.gson.JsonObject;

import static com.ralrovik.teleport.stub.StubBackend.reply;
import static com.ralrovik.teleport.stub.Store.FAIL;
import static com.ralrovik.teleport.stub.Store.SUCCESS;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubBackend backend) {
        Store store = backend.store;

        backend.route("customerSignup", request -> {
            String username = request.get("username").trim();
            String email = request.get("email").trim();
            if (username.isEmpty() || email.isEmpty() || request.get("password").isEmpty()) {
                return reply(FAIL, "Username, email and password are required");
            }
            if (store.byUsername(username) != null) {
                return reply(FAIL, "Username already exists");
            }
            if (store.byEmail(email) != null) {
                return reply(FAIL, "Email already registered");
            }
            store.addCustomer(username, email, request.get("mobileNumber").trim(), request.get("password"));
            return reply(SUCCESS, "Registered successfully, please login");
        });

        backend.route("customerLogin", request -> {
            String type = request.get("type");
            Store.Customer customer;
            if ("0".equals(type)) {
                customer = store.byUsername(request.get("username").trim());
                if (customer == null || !customer.password.equals(request.get("password"))) {
                    return reply(FAIL, "Invalid username or password");
                }
            } else if ("1".equals(type) || "2".equals(type)) {
                customer = store.bySocialId(request.get("socialid"));
                if (customer == null) {
                    customer = store.byEmail(request.get("email").trim());
                }
                if (customer == null) {
                    String name = request.get("username").trim().isEmpty()
                            ? request.get("email").trim() : request.get("username").trim();
                    if (store.byUsername(name) != null) {
                        name = name + " " + store.customers.size();
                    }
                    customer = store.addCustomer(name, request.get("email").trim(), "", "");
                }
                customer.socialId = request.get("socialid");
            } else {
                return reply(FAIL, "Unknown login type");
            }
            customer.deviceToken = request.get("deviceToken");
            JsonObject value = new JsonObject();
            value.addProperty("token", customer.token);
            value.addProperty("username", customer.username);
            value.addProperty("email", customer.email);
            value.addProperty("password", customer.password);
            value.addProperty("mobilenumber", customer.mobileNumber);
            JsonObject answer = reply(SUCCESS, "Login successful");
            answer.add("value", value);
            return answer;
        });

        backend.route("customerForgortPassword", request -> {
            Store.Customer customer = store.byEmail(request.get("email").trim());
            if (customer == null) {
                return reply(FAIL, "Email is not registered");
            }
            store.passwordResets.add(customer.email);
            return reply(SUCCESS, "A link to reset your password was sent to " + customer.email);
        });

        backend.route("updateCustomerMobileNumber", request -> {
            Store.Customer customer = store.byEmail(request.get("email").trim());
            if (customer == null) {
                return reply(FAIL, "Email is not registered");
            }
            customer.mobileNumber = request.get("mobile_number").trim();
            return reply(SUCCESS, "Mobile number updated");
        });

        backend.route("customerChangePwd", request -> {
            Store.Customer customer = store.byToken(request.get("token"));
            if (customer == null) {
                return reply(FAIL, "Invalid Token");
            }
            if (!customer.password.equals(request.get("oldpwd"))) {
                return reply(FAIL, "Old password is incorrect");
            }
            if (request.get("newpwd").isEmpty()) {
                return reply(FAIL, "A new password is required");
            }
            customer.password = request.get("newpwd");
            return reply(SUCCESS, "Password changed");
        });
    }
}
