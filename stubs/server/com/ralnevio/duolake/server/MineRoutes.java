/*
 * Stand-in server routes of the mine tab: the user's counts (orders by state, cart lines, points,
 * the wallet's balance as /mine/balance computes it, level) counted from the stored records.
 */
package com.ralnevio.duolake.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MineRoutes {

    private static final String[] USER_FIELDS = { "empiric", "empiric_max", "empiric_min", "level_id",
            "level_name", "level_pic", "sign_count", "signed" };

    static void install(final StandInServer server) {
        server.route("/mine/count", p -> {
            JsonObject user = user(server, p.get("uid"));
            String uid = user.get("id").getAsString();
            JsonObject count = new JsonObject();
            int[] orders = new int[5];
            for (JsonElement e : records(server, "orders")) {
                JsonObject order = e.getAsJsonObject();
                int status = order.get("status").getAsInt();
                if (uid.equals(order.get("uid").getAsString()) && status >= 1 && status <= 4) {
                    orders[status]++;
                }
            }
            for (int i = 1; i <= 4; i++) {
                count.addProperty("order" + i, orders[i]);
            }
            int cart = 0;
            for (JsonElement e : records(server, "cart")) {
                if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) {
                    cart++;
                }
            }
            count.addProperty("cart", cart);
            count.addProperty("score", text(user, "score"));
            count.add("balance", RedPacketRoutes.balance(server, uid).get("balance"));
            for (String field : USER_FIELDS) {
                if (user.has(field)) {
                    count.add(field, user.get(field));
                }
            }
            return count;
        });
    }

    private static JsonObject user(StandInServer server, String uid) throws StandInServer.Reply {
        JsonObject user = server.find("users", "id", uid);
        if (user == null) {
            throw StandInServer.fail("501", "用户不存在");
        }
        return user;
    }

    private static JsonArray records(StandInServer server, String key) {
        return server.data.has(key) ? server.data.getAsJsonArray(key) : new JsonArray();
    }

    private static String text(JsonObject record, String field) {
        return record.has(field) ? record.get(field).getAsString() : "0";
    }
}
