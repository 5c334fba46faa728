/*
 * Stand-in server routes of red packets and the wallet: packets with a total and a count, who got
 * each and how much, each user's packets and totals, and each user's wallet (money from packets,
 * recharged, spent, balance). A packet is planned until its start time, open until as many people
 * got it as its count, then given out.
 */
package com.ralnevio.duolake.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class RedPacketRoutes {

    static final int PAGE_SIZE = 30;

    static void install(final StandInServer server) {
        final JsonArray packets = server.data.getAsJsonArray("redpackets");
        final JsonArray wallets = server.data.getAsJsonArray("wallets");

        server.route("/redpacket/planned", p -> {
            JsonArray out = new JsonArray();
            for (JsonObject packet : objects(packets)) {
                if (isPlanned(packet)) {
                    JsonObject ad = new JsonObject();
                    for (String key : new String[] {"id", "title", "picture", "start_time"}) {
                        ad.add(key, packet.get(key));
                    }
                    out.add(ad);
                }
            }
            return out;
        });

        server.route("/redpacket/list", p -> rows(packets, p.get("uid"), false));

        server.route("/redpacket/history", p -> rows(packets, p.get("uid"), true));

        server.route("/redpacket/detail", p -> {
            JsonObject packet = packet(server, p.get("id"));
            JsonObject detail = new JsonObject();
            for (String key : new String[] {"id", "logo", "title", "description", "picture", "url", "total_money",
                    "company_id", "company_type"}) {
                detail.add(key, packet.get(key));
            }
            BigDecimal mine = BigDecimal.ZERO;
            for (JsonObject r : objects(packet.getAsJsonArray("recipients"))) {
                if (r.get("uid").getAsString().equals(p.get("uid"))) {
                    mine = mine.add(r.get("money").getAsBigDecimal());
                }
            }
            detail.addProperty("my_money", mine.toPlainString());
            detail.addProperty("total_count", packet.get("total_count").getAsString());
            detail.addProperty("actual_count", String.valueOf(packet.getAsJsonArray("recipients").size()));
            detail.add("getlist", people(server, packet, 0));
            return detail;
        });

        server.route("/redpacket/people", p -> people(server, packet(server, p.get("id")), page(p.get("page"))));

        server.route("/redpacket/myCount", p -> {
            List<JsonObject> got = received(packets, p.get("uid"));
            BigDecimal total = BigDecimal.ZERO;
            int largest = 0;
            int earliest = 0;
            for (JsonObject g : got) {
                total = total.add(g.get("money").getAsBigDecimal());
                largest += g.get("is_largest").getAsInt();
                earliest += g.get("is_earliest").getAsInt();
            }
            JsonObject count = new JsonObject();
            count.addProperty("total_count", got.size());
            count.addProperty("total_money", total.toPlainString());
            count.addProperty("total_lagest", largest);
            count.addProperty("total_earliest", earliest);
            return count;
        });

        server.route("/redpacket/myList", p -> {
            List<JsonObject> got = received(packets, p.get("uid"));
            got.sort((a, b) -> b.get("get_time").getAsString().compareTo(a.get("get_time").getAsString()));
            return page(got, page(p.get("page")));
        });

        server.route("/mine/balance", p -> {
            user(server, p.get("uid"));
            return balance(server, p.get("uid"));
        });

        server.route("/mine/recharge", p -> {
            user(server, p.get("uid"));
            BigDecimal money;
            try {
                money = new BigDecimal(p.get("money"));
            } catch (RuntimeException e) {
                throw StandInServer.fail("502", "金额错误");
            }
            if (money.signum() <= 0) {
                throw StandInServer.fail("502", "金额错误");
            }
            JsonObject wallet = wallet(wallets, p.get("uid"));
            wallet.addProperty("deposit_amount", wallet.get("deposit_amount").getAsBigDecimal().add(money));
            return "";
        });
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static boolean isPlanned(JsonObject packet) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        return packet.get("start_time").getAsString().compareTo(now) > 0;
    }

    private static boolean isGivenOut(JsonObject packet) {
        return packet.getAsJsonArray("recipients").size() >= packet.get("total_count").getAsInt();
    }

    /** The started packets, open ones or given-out ones, each marked with whether uid got it. */
    private static JsonArray rows(JsonArray packets, String uid, boolean givenOut) {
        JsonArray out = new JsonArray();
        for (JsonObject packet : objects(packets)) {
            if (isPlanned(packet) || isGivenOut(packet) != givenOut) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("id", packet.get("id"));
            row.add("title", packet.get("title"));
            row.add("description", packet.get("description"));
            row.addProperty("total_count", packet.get("total_count").getAsInt());
            row.addProperty("actual_count", packet.getAsJsonArray("recipients").size());
            int got = 0;
            for (JsonObject r : objects(packet.getAsJsonArray("recipients"))) {
                if (r.get("uid").getAsString().equals(uid)) {
                    got = 1;
                }
            }
            row.addProperty("get_flag", got);
            out.add(row);
        }
        return out;
    }

    private static JsonObject packet(StandInServer server, String id) throws StandInServer.Reply {
        JsonObject packet = server.find("redpackets", "id", id);
        if (packet == null) {
            throw StandInServer.fail("501", "红包不存在");
        }
        return packet;
    }

    private static JsonObject user(StandInServer server, String uid) throws StandInServer.Reply {
        JsonObject user = server.find("users", "id", uid);
        if (user == null) {
            throw StandInServer.fail("501", "用户不存在");
        }
        return user;
    }

    /** The wallet's figures of uid: money from packets, recharged, spent and the balance left. */
    static JsonObject balance(StandInServer server, String uid) {
        JsonObject wallet = wallet(server.data.getAsJsonArray("wallets"), uid);
        BigDecimal lucky = BigDecimal.ZERO;
        for (JsonObject g : received(server.data.getAsJsonArray("redpackets"), uid)) {
            lucky = lucky.add(g.get("money").getAsBigDecimal());
        }
        BigDecimal deposit = wallet.get("deposit_amount").getAsBigDecimal();
        BigDecimal cost = wallet.get("cost_amount").getAsBigDecimal();
        JsonObject count = new JsonObject();
        count.addProperty("lucky_amount", lucky);
        count.addProperty("deposit_amount", deposit);
        count.addProperty("cost_amount", cost);
        count.addProperty("balance", lucky.add(deposit).subtract(cost));
        return count;
    }

    /** The wallet of uid, made empty when the user has none yet. */
    static JsonObject wallet(JsonArray wallets, String uid) {
        for (JsonObject w : objects(wallets)) {
            if (w.get("uid").getAsString().equals(uid)) {
                return w;
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("uid", uid);
        w.addProperty("deposit_amount", 0);
        w.addProperty("cost_amount", 0);
        wallets.add(w);
        return w;
    }

    /** One page of the people who got a packet, earliest first. */
    private static JsonArray people(StandInServer server, JsonObject packet, int page) {
        List<JsonObject> recipients = objects(packet.getAsJsonArray("recipients"));
        recipients.sort((a, b) -> a.get("get_time").getAsString().compareTo(b.get("get_time").getAsString()));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject r : recipients) {
            JsonObject user = server.find("users", "id", r.get("uid").getAsString());
            JsonObject row = new JsonObject();
            row.add("nickname", user == null ? null : user.get("nickname"));
            row.add("headimage", user == null ? null : user.get("headimage"));
            row.add("money", r.get("money"));
            row.add("get_time", r.get("get_time"));
            rows.add(row);
        }
        return page(rows, page);
    }

    /** Each share uid got of a packet, with whether it was that packet's largest and earliest. */
    private static List<JsonObject> received(JsonArray packets, String uid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject packet : objects(packets)) {
            List<JsonObject> recipients = objects(packet.getAsJsonArray("recipients"));
            JsonObject largest = null;
            JsonObject earliest = null;
            for (JsonObject r : recipients) {
                if (largest == null || r.get("money").getAsBigDecimal().compareTo(largest.get("money").getAsBigDecimal()) > 0) {
                    largest = r;
                }
                if (earliest == null || r.get("get_time").getAsString().compareTo(earliest.get("get_time").getAsString()) < 0) {
                    earliest = r;
                }
            }
            for (JsonObject r : recipients) {
                if (!r.get("uid").getAsString().equals(uid)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("id", packet.get("id"));
                item.add("title", packet.get("title"));
                item.add("logo", packet.get("logo"));
                item.add("money", r.get("money"));
                item.add("get_time", r.get("get_time"));
                item.addProperty("is_largest", r == largest ? 1 : 0);
                item.addProperty("is_earliest", r == earliest ? 1 : 0);
                out.add(item);
            }
        }
        return out;
    }

    private static int page(String page) {
        return page == null ? 0 : Integer.parseInt(page);
    }

    private static JsonArray page(List<JsonObject> rows, int page) {
        JsonArray out = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(rows.size(), (page + 1) * PAGE_SIZE); i++) {
            out.add(rows.get(i));
        }
        return out;
    }
}
