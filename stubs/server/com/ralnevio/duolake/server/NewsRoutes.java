/*
 * Stand-in server routes of local news, used goods and the yellow pages: lists page through the
 * stored records (pages of 10 from 0), a detail finds one record and a delete removes the
 * owner's post.
 */
package com.ralnevio.duolake.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class NewsRoutes {

    static final int PAGE_SIZE = 10;
    /** News order_type: newest first, or most read first. */
    static final String ORDER_NEW = "2";
    static final String ORDER_HOT = "3";

    static void install(final StandInServer server) {
        final JsonArray news = server.data.getAsJsonArray("news");
        final JsonArray used = server.data.getAsJsonArray("used");
        final JsonArray yellow = server.data.getAsJsonArray("yellowpages");

        server.route("/news/list", p -> {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonElement e : news) {
                if (text(e.getAsJsonObject(), "type").equals(p.get("type"))) {
                    found.add(e.getAsJsonObject());
                }
            }
            if (ORDER_HOT.equals(p.get("order_type"))) {
                found.sort(Comparator.comparingInt((JsonObject r) -> r.get("hits").getAsInt()).reversed());
            } else if (ORDER_NEW.equals(p.get("order_type"))) {
                found.sort(Comparator.comparing((JsonObject r) -> text(r, "date")).reversed());
            } else {
                throw StandInServer.fail("501", "排序方式错误");
            }
            return page(found, p);
        });

        server.route("/news/detail", p -> found(news, p.get("id"), "新闻不存在"));

        server.route("/used/list", p -> {
            List<String> sorts = p.get("sort_id") == null ? null : Arrays.asList(p.get("sort_id").split(","));
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonElement e : used) {
                JsonObject r = e.getAsJsonObject();
                if (same(r, "uid", p) && (sorts == null || sorts.contains(text(r, "sort_id")))
                        && same(r, "district_id", p) && same(r, "degree", p)
                        && (p.get("min_price") == null || price(r) >= Double.parseDouble(p.get("min_price")))
                        && (p.get("max_price") == null || price(r) <= Double.parseDouble(p.get("max_price")))
                        && (p.get("keyword") == null || text(r, "title").contains(p.get("keyword")))) {
                    found.add(r);
                }
            }
            found.sort(Comparator.comparing((JsonObject r) -> text(r, "date")).reversed());
            return page(found, p);
        });

        server.route("/used/detail", p -> found(used, p.get("id"), "二手信息不存在"));

        server.route("/used/delete", p -> {
            for (int i = 0; i < used.size(); i++) {
                JsonObject r = used.get(i).getAsJsonObject();
                if (text(r, "id").equals(p.get("id")) && text(r, "uid").equals(p.get("uid"))) {
                    used.remove(i);
                    return "";
                }
            }
            throw StandInServer.fail("501", "删除失败，该二手信息不存在");
        });

        server.route("/yellow/list", p -> {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonElement e : yellow) {
                if (same(e.getAsJsonObject(), "parent_id", p)) {
                    found.add(e.getAsJsonObject());
                }
            }
            return page(found, p);
        });
    }

    private static String text(JsonObject record, String field) {
        return record.get(field).getAsString();
    }

    private static double price(JsonObject record) {
        return Double.parseDouble(text(record, "price"));
    }

    /** True when the request has no such filter or the record's field equals it. */
    private static boolean same(JsonObject record, String field, Map<String, String> p) {
        return p.get(field) == null || text(record, field).equals(p.get(field));
    }

    private static JsonObject found(JsonArray records, String id, String missing) throws StandInServer.Reply {
        for (JsonElement e : records) {
            if (text(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        throw StandInServer.fail("501", missing);
    }

    private static JsonArray page(List<JsonObject> records, Map<String, String> p) {
        int from = Integer.parseInt(p.get("page")) * PAGE_SIZE;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, records.size()); i++) {
            out.add(records.get(i).deepCopy());
        }
        return out;
    }
}
