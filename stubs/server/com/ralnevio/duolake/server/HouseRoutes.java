/*
 * Stand-in server routes of the house rentals (list with filters, detail, publish, delete) and of
 * the user's delivery addresses (list, save, delete, make default).
 */
package com.ralnevio.duolake.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class HouseRoutes {

    static final int PAGE_SIZE = 10;

    /** Filters that must equal the house's field when given. */
    private static final String[] EQUAL_FILTERS = {"uid", "room", "hall", "identity", "district", "community"};

    /** The fields a publish stores as sent. */
    private static final String[] HOUSE_FIELDS = {"uid", "title", "rent", "room", "room_name", "identity",
            "orientation", "decoration", "community", "content", "contact", "mobile"};

    private static final String[] ADDRESS_FIELDS = {"contact", "mobile", "province", "province_id", "city",
            "city_id", "district", "address", "zipcode"};

    static void install(final StandInServer server) {
        final JsonArray houses = server.data.getAsJsonArray("houses");
        final JsonArray addresses = server.data.getAsJsonArray("addresses");

        server.route("/house/list", p -> {
            JsonArray matching = new JsonArray();
            // Newest first.
            for (int i = houses.size() - 1; i >= 0; i--) {
                JsonObject house = houses.get(i).getAsJsonObject();
                if (matches(house, p)) {
                    matching.add(house);
                }
            }
            JsonArray page = new JsonArray();
            int from = Integer.parseInt(p.get("page")) * PAGE_SIZE;
            for (int i = from; i < matching.size() && i < from + PAGE_SIZE; i++) {
                page.add(matching.get(i));
            }
            return page;
        });

        server.route("/house/detail", p -> {
            JsonObject house = server.find("houses", "id", p.get("id"));
            if (house == null) {
                throw StandInServer.fail("501", "房屋信息不存在");
            }
            return house;
        });

        server.route("/house/publish", p -> {
            if (server.find("users", "id", p.get("uid")) == null) {
                throw StandInServer.fail("501", "请先登录");
            }
            JsonObject house = new JsonObject();
            house.addProperty("id", String.valueOf(nextId(houses, "id")));
            for (String field : HOUSE_FIELDS) {
                house.addProperty(field, p.get(field));
            }
            house.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            houses.add(house);
            return house.get("id");
        });

        server.route("/house/delete", p -> {
            JsonObject house = server.find("houses", "id", p.get("id"));
            if (house == null || !house.get("uid").getAsString().equals(p.get("uid"))) {
                throw StandInServer.fail("501", "删除失败");
            }
            houses.remove(house);
            return "";
        });

        server.route("/mine/addressList", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : addresses) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("uid").getAsString().equals(p.get("uid"))) {
                    // The default address comes first.
                    if ("1".equals(a.get("default_flag").getAsString())) {
                        JsonArray first = new JsonArray();
                        first.add(a);
                        first.addAll(list);
                        list = first;
                    } else {
                        list.add(a);
                    }
                }
            }
            return list;
        });

        server.route("/mine/addressSave", p -> {
            JsonObject address;
            if (p.get("address_id") != null) {
                address = ownAddress(server, p);
            } else {
                address = new JsonObject();
                address.addProperty("address_id", String.valueOf(nextId(addresses, "address_id")));
                address.addProperty("uid", p.get("uid"));
                // A user's first address becomes the default one.
                address.addProperty("default_flag", count(addresses, p.get("uid")) == 0 ? "1" : "0");
                addresses.add(address);
            }
            for (String field : ADDRESS_FIELDS) {
                address.addProperty(field, p.get(field));
            }
            return address.get("address_id");
        });

        server.route("/mine/addressDelete", p -> {
            addresses.remove(ownAddress(server, p));
            return "";
        });

        server.route("/mine/addressDefault", p -> {
            JsonObject chosen = ownAddress(server, p);
            for (JsonElement e : addresses) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("uid").getAsString().equals(p.get("uid"))) {
                    a.addProperty("default_flag", a == chosen ? "1" : "0");
                }
            }
            return "";
        });
    }

    private static boolean matches(JsonObject house, Map<String, String> p) {
        for (String filter : EQUAL_FILTERS) {
            String value = p.get(filter);
            JsonElement field = house.get(filter);
            if (value != null && !value.isEmpty() && (field == null || !value.equals(field.getAsString()))) {
                return false;
            }
        }
        double rent = Double.parseDouble(house.get("rent").getAsString());
        String min = p.get("minRent");
        String max = p.get("maxRent");
        return (min == null || min.isEmpty() || rent >= Double.parseDouble(min))
                && (max == null || max.isEmpty() || rent <= Double.parseDouble(max));
    }

    private static JsonObject ownAddress(StandInServer server, Map<String, String> p) throws StandInServer.Reply {
        JsonObject address = server.find("addresses", "address_id", p.get("address_id"));
        if (address == null || !address.get("uid").getAsString().equals(p.get("uid"))) {
            throw StandInServer.fail("501", "地址不存在");
        }
        return address;
    }

    private static int nextId(JsonArray records, String field) {
        int max = 0;
        for (JsonElement e : records) {
            max = Math.max(max, Integer.parseInt(e.getAsJsonObject().get(field).getAsString()));
        }
        return max + 1;
    }

    private static int count(JsonArray records, String uid) {
        int n = 0;
        for (JsonElement e : records) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                n++;
            }
        }
        return n;
    }
}
