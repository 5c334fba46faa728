/*
 * Stand-in for the app's web server, which can't be had here: a small HTTP server on 127.0.0.1
 * holding its data in memory, loaded at start from seed.json beside it. Each area's routes do the
 * real work on that data and answer {"info": status, "msg": payload} as the app reads it.
 */
package com.ralnevio.duolake.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {

    /** A route's answer for the app: a status and a payload. */
    static class Reply extends Exception {
        final String info;
        final Object msg;

        Reply(String info, Object msg) {
            super(info);
            this.info = info;
            this.msg = msg;
        }
    }

    interface Route {
        /** Returns the payload of a "500" reply, or throws a Reply with another status. */
        Object handle(Map<String, String> params) throws Reply;
    }

    /** The seed data, changed in place by the routes. */
    final JsonObject data;
    /** The last verification code sent to each phone. */
    final Map<String, String> codes = new HashMap<String, String>();

    private final HttpServer http;

    private StandInServer() throws IOException {
        InputStream seed = new FileInputStream("stubs/server/seed.json");
        data = JsonParser.parseReader(new InputStreamReader(seed, "UTF-8")).getAsJsonObject();
        seed.close();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        UserRoutes.install(this);
        CommonRoutes.install(this);
        HomeRoutes.install(this);
        MineRoutes.install(this);
        NewsRoutes.install(this);
        RedPacketRoutes.install(this);
        OneShopRoutes.install(this);
        TakeawayRoutes.install(this);
        HouseRoutes.install(this);
        ForumRoutes.install(this);
        ShopRoutes.install(this);
        ChatRoutes.install(this);
    }

    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.http.start();
        return server;
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code the server sent to phone, as the user would read it from the message. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** The stored record of one collection whose field has the given value, or null. */
    public synchronized JsonObject find(String collection, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(collection)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static Reply fail(String info, String msg) {
        return new Reply(info, msg);
    }

    /** A path whose handler writes its own reply, for clients that do not read {"info","msg"}. */
    void rawRoute(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    void route(String path, final Route route) {
        http.createContext(path, exchange -> {
            JsonObject reply = new JsonObject();
            try {
                Object msg;
                synchronized (StandInServer.this) {
                    msg = route.handle(params(exchange));
                }
                reply.addProperty("info", "500");
                reply.add("msg", msg instanceof JsonElement ? (JsonElement) msg
                        : new JsonPrimitive(msg == null ? "" : msg.toString()));
            } catch (Reply r) {
                reply.addProperty("info", r.info);
                reply.addProperty("msg", String.valueOf(r.msg));
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            send(exchange, 200, reply.toString().getBytes("UTF-8"));
        });
    }

    /** Writes a whole reply: the status code, then the bytes. */
    static void send(HttpExchange exchange, int code, byte[] out) throws IOException {
        exchange.sendResponseHeaders(code, out.length);
        OutputStream body = exchange.getResponseBody();
        body.write(out);
        body.close();
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buf.write(chunk, 0, n);
        }
        String form = buf.toString("UTF-8");
        if (query != null) {
            form = form.isEmpty() ? query : form + "&" + query;
        }
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** Runs the server alone and prints its address. */
    public static void main(String[] args) throws Exception {
        System.out.println(start().address());
        Thread.currentThread().join();
    }
}
