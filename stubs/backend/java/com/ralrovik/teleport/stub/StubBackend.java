/*
 * Stub backend: a small working replacement, on 127.0.0.1, for the app's server, which can't be had
 * here. It answers the routes of apis/Apis.java the way the app's interactions parse them, keeps what
 * it is sent in memory while it runs (Store), and computes each answer from the request and what it
 * holds. Each part of the business registers its routes from its own class (AccountRoutes, ...).
 * Start: see README.md. Port: first argument, else the stub.port system property, else 8089.
 */
package com.ralrovik.teleport.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubBackend {

    /** One route's work: the request's parameters in, the JSON reply out. */
    public interface Route {
        JsonObject handle(Request request) throws IOException;
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;
    public final Store store = new Store();

    public StubBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        AccountRoutes.register(this);
        CourierRoutes.register(this);
        StorageRoutes.register(this);
        MoverRoutes.register(this);
        AddressRoutes.register(this);
        MapRoutes.register(this);
        NotificationRoutes.register(this);
        DeclaredRoutes.register(this);
        BookingRoutes.register(this);
        FreightRoutes.register(this);
    }

    /** path is the route as Apis names it, without the trailing slash ("customerLogin"). */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Route route = routes.get(path);
        if (route == null) {
            route = routes.get(path.contains("/") ? path.substring(0, path.lastIndexOf('/')) + "/*" : path);
        }
        byte[] body;
        int status;
        try {
            if (route == null) {
                status = 404;
                body = reply(Store.FAIL, "No such route: " + path).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                Request request = new Request(exchange, path);
                JsonObject answer;
                synchronized (store) {
                    answer = route.handle(request);
                }
                status = 200;
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            body = reply(Store.FAIL, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(exchange.getRequestMethod() + " /" + path + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply most routes give: {"code": code, "message": message}. */
    public static JsonObject reply(String code, String message) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        object.addProperty("message", message);
        return object;
    }

    /** A request's parameters: query string, url-encoded form and multipart parts; files kept apart. */
    public static class Request {
        public final String path;
        private final Map<String, java.util.List<String>> values = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        Request(HttpExchange exchange, String path) throws IOException {
            this.path = path;
            parseEncoded(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("multipart/")) {
                Multipart.parse(body, type, values, files);
            } else if (body.length > 0) {
                parseEncoded(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseEncoded(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                add(key, value);
            }
        }

        void add(String key, String value) {
            values.computeIfAbsent(key, k -> new java.util.ArrayList<>()).add(value);
        }

        /** The first value sent under name, or "" when none was. */
        public String get(String name) {
            java.util.List<String> list = values.get(name);
            return list == null || list.isEmpty() ? "" : list.get(0);
        }

        /** The names of the parameters sent. */
        public java.util.Set<String> names() {
            return values.keySet();
        }

        /** Every value sent under name, in order (the app's "x[]" fields, one a row). */
        public java.util.List<String> all(String name) {
            return values.getOrDefault(name, java.util.Collections.emptyList());
        }

        public double number(String name) {
            try {
                return Double.parseDouble(get(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8089);
        StubBackend backend = new StubBackend(port);
        backend.start();
        System.out.println("Stub backend listening on http://127.0.0.1:" + backend.port() + "/");
    }
}
