/*
 * Stand-in server routes shared by several areas: a user's collected items (type 1 product,
 * 5 forum post, ...) and shares, which earn the user points and experience.
 */
package com.ralnevio.duolake.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CommonRoutes {

    static final int SHARE_POINTS = 5;
    static final int SHARE_EMPIRIC = 2;

    static void install(final StandInServer server) {
        final JsonArray collections = server.data.getAsJsonArray("collections");

        server.route("/common/collect", p -> {
            if (indexOf(collections, p.get("uid"), p.get("type"), p.get("id")) >= 0) {
                throw StandInServer.fail("501", "已收藏");
            }
            JsonObject record = new JsonObject();
            record.addProperty("uid", p.get("uid"));
            record.addProperty("type", p.get("type"));
            record.addProperty("id", p.get("id"));
            collections.add(record);
            return "";
        });

        server.route("/mine/deleteCollect", p -> {
            int i = indexOf(collections, p.get("uid"), p.get("type"), p.get("id"));
            if (i < 0) {
                throw StandInServer.fail("501", "取消收藏失败");
            }
            collections.remove(i);
            return "";
        });

        server.route("/common/share", p -> {
            JsonObject user = server.find("users", "id", p.get("uid"));
            if (user == null) {
                throw StandInServer.fail("501", "用户不存在");
            }
            add(user, "score", SHARE_POINTS);
            add(user, "empiric", SHARE_EMPIRIC);
            JsonObject earned = new JsonObject();
            earned.addProperty("add_jifen", SHARE_POINTS);
            earned.addProperty("add_empiric", SHARE_EMPIRIC);
            return earned;
        });
    }

    static int indexOf(JsonArray records, String uid, String type, String id) {
        for (int i = 0; i < records.size(); i++) {
            JsonObject r = records.get(i).getAsJsonObject();
            if (r.get("uid").getAsString().equals(uid) && r.get("type").getAsString().equals(type)
                    && r.get("id").getAsString().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static void add(JsonObject record, String field, int amount) {
        JsonElement old = record.get(field);
        record.addProperty(field, (old == null ? 0 : old.getAsInt()) + amount);
    }
}
