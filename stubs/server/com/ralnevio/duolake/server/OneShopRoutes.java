/*
 * Stand-in server routes of the one-yuan draws: products sold a number at a time in terms; a
 * term that sells its last number is drawn (a winner picked from the numbers sold) and revealed
 * REVEAL_SECONDS later, and the product's next term opens. Also the draw cart, settled from the
 * user's wallet at one yuan a number, the users' records and the winners' show-orders.
 */
package com.ralnevio.duolake.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class OneShopRoutes {

    /** Status of a term: open, full and waiting for the reveal, revealed (as the app's enum). */
    static final int STARTING = 0;
    static final int ENDING = 1;
    static final int ENDED = 2;
    static final int REVEAL_SECONDS = 180;
    static final int FIRST_NUMBER = 10000001;
    static final int BUYER_PAGE = 30;
    static final int PAGE = 10;

    private static final SecureRandom RANDOM = new SecureRandom();

    static void install(final StandInServer server) {
        final OneShopRoutes r = new OneShopRoutes(server);
        for (JsonElement e : server.data.getAsJsonArray("draw_terms")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("status").getAsInt() == ENDING && !t.has("reveal_at")) {
                t.addProperty("reveal_at", System.currentTimeMillis() + REVEAL_SECONDS * 1000L);
            }
        }

        server.route("/oneshop/detail", p -> {
            JsonObject product = r.product(p.get("id"));
            if (product == null) {
                return JsonNull.INSTANCE;
            }
            JsonObject term = r.term(p.get("id"), p.get("term_id"));
            if (term == null) {
                throw StandInServer.fail("502", "该期不存在");
            }
            JsonObject d = r.row(term);
            d.addProperty("description", str(product, "description"));
            d.add("image", product.get("image"));
            d.add("image_desc", product.get("image_desc"));
            d.add("selcted", term.get("status").getAsInt() == ENDED ? r.winner(term) : null);
            JsonArray mine = new JsonArray();
            for (JsonObject buy : r.purchases(term)) {
                if (str(buy, "uid").equals(p.get("uid"))) {
                    mine.addAll(buy.getAsJsonArray("numbers"));
                }
            }
            d.add("my_list", mine);
            return d;
        });

        server.route("/oneshop/buyers", p -> {
            JsonObject term = r.term(p.get("id"), p.get("term_id"));
            JsonArray out = new JsonArray();
            if (term == null) {
                return out;
            }
            List<JsonObject> buys = r.purchases(term);
            int cursor = num(p.get("cursor"));
            for (int i = buys.size() - 1; i >= 0 && out.size() < BUYER_PAGE; i--) {
                JsonObject buy = buys.get(i);
                if (cursor > 0 && buy.get("id").getAsInt() >= cursor) {
                    continue;
                }
                JsonObject user = server.find("users", "id", str(buy, "uid"));
                JsonObject row = new JsonObject();
                row.addProperty("id", str(buy, "id"));
                row.addProperty("creation_time", str(buy, "time"));
                row.addProperty("headimage", str(user, "headimage"));
                row.addProperty("level_pic", str(user, "level_pic"));
                row.addProperty("nickname", str(user, "nickname"));
                row.addProperty("buy_count", String.valueOf(buy.getAsJsonArray("numbers").size()));
                out.add(row);
            }
            return out;
        });

        server.route("/oneshop/checkWinning", p -> {
            JsonObject term = r.term(p.get("id"), p.get("term_id"));
            if (term == null || term.get("status").getAsInt() != ENDED) {
                throw StandInServer.fail("501", "尚未揭晓");
            }
            JsonObject w = r.winner(term);
            w.addProperty("selected_no", str(term, "open_number"));
            w.remove("open_number");
            return w;
        });

        server.route("/oneshop/openList", p -> {
            List<JsonObject> open = new ArrayList<JsonObject>();
            for (JsonObject t : r.terms()) {
                if (t.get("status").getAsInt() == STARTING) {
                    open.add(r.row(t));
                }
            }
            return page(open, num(p.get("page")));
        });

        server.route("/oneshop/endList", p -> {
            List<JsonObject> ended = new ArrayList<JsonObject>();
            List<JsonObject> terms = r.terms();
            for (int i = terms.size() - 1; i >= 0; i--) {
                JsonObject t = terms.get(i);
                if (t.get("status").getAsInt() != STARTING
                        && (num(p.get("id")) == 0 || str(t, "prod_id").equals(p.get("id")))) {
                    ended.add(r.row(t));
                }
            }
            return page(ended, num(p.get("page")));
        });

        server.route("/oneshop/winnerRecord", p -> {
            JsonArray out = new JsonArray();
            int cursor = num(p.get("cursor"));
            List<JsonObject> terms = r.terms();
            for (int i = terms.size() - 1; i >= 0 && out.size() < PAGE; i--) {
                JsonObject t = terms.get(i);
                if (str(t, "prod_id").equals(p.get("id")) && t.get("status").getAsInt() == ENDED
                        && (cursor == 0 || t.get("term_id").getAsInt() < cursor)) {
                    JsonObject row = r.winner(t);
                    row.addProperty("term_id", str(t, "term_id"));
                    row.addProperty("term_no", str(t, "term_no"));
                    out.add(row);
                }
            }
            return out;
        });

        server.route("/oneshop/addCart", p -> {
            r.user(p.get("uid"));
            JsonObject term = r.term(p.get("id"), p.get("term_id"));
            if (term == null) {
                throw StandInServer.fail("502", "该期不存在");
            }
            if (term.get("status").getAsInt() != STARTING) {
                // A term that has filled takes the cart line into the product's open term.
                term = r.term(p.get("id"), "0");
            }
            int count = Math.max(1, num(p.get("count")));
            JsonArray carts = server.data.getAsJsonArray("draw_carts");
            for (JsonElement e : carts) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "uid").equals(p.get("uid")) && str(c, "term_id").equals(str(term, "term_id"))) {
                    c.addProperty("buy_count", c.get("buy_count").getAsInt() + count);
                    return "";
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("cartid", r.nextId("draw_carts", "cartid"));
            c.addProperty("uid", p.get("uid"));
            c.addProperty("term_id", str(term, "term_id"));
            c.addProperty("buy_count", count);
            carts.add(c);
            return "";
        });

        server.route("/oneshop/cart", p -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : server.data.getAsJsonArray("draw_carts")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "uid").equals(p.get("uid"))) {
                    JsonObject t = r.termById(str(c, "term_id"));
                    JsonObject row = r.row(t);
                    row.addProperty("cartid", c.get("cartid").getAsInt());
                    row.addProperty("prod_id", str(t, "prod_id"));
                    row.addProperty("buy_count", c.get("buy_count").getAsInt());
                    row.addProperty("remain", t.get("total_count").getAsInt() - t.get("actual_count").getAsInt());
                    out.add(row);
                }
            }
            return out;
        });

        server.route("/oneshop/deleteCart", p -> {
            JsonArray carts = server.data.getAsJsonArray("draw_carts");
            for (int i = 0; i < carts.size(); i++) {
                JsonObject c = carts.get(i).getAsJsonObject();
                if (str(c, "uid").equals(p.get("uid")) && str(c, "cartid").equals(p.get("cartid"))) {
                    carts.remove(i);
                    return "";
                }
            }
            throw StandInServer.fail("501", "清单中没有该商品");
        });

        server.route("/oneshop/settle", p -> {
            r.user(p.get("uid"));
            JsonArray carts = server.data.getAsJsonArray("draw_carts");
            JsonArray bought = new JsonArray();
            String[] pairs = p.get("carts") == null ? new String[0] : p.get("carts").split(",");
            int total = 0;
            for (String pair : pairs) {
                String[] parts = pair.split(":");
                for (JsonElement e : carts) {
                    JsonObject c = e.getAsJsonObject();
                    if (str(c, "uid").equals(p.get("uid")) && str(c, "cartid").equals(parts[0])) {
                        total += parts.length > 1 ? num(parts[1]) : c.get("buy_count").getAsInt();
                    }
                }
            }
            BigDecimal balance = RedPacketRoutes.balance(server, p.get("uid")).get("balance").getAsBigDecimal();
            if (balance.compareTo(BigDecimal.valueOf(total)) < 0) {
                throw StandInServer.fail("501", "余额不足");
            }
            int paid = 0;
            for (String pair : pairs) {
                String[] parts = pair.split(":");
                for (int i = 0; i < carts.size(); i++) {
                    JsonObject c = carts.get(i).getAsJsonObject();
                    if (!str(c, "uid").equals(p.get("uid")) || !str(c, "cartid").equals(parts[0])) {
                        continue;
                    }
                    carts.remove(i);
                    JsonObject t = r.termById(str(c, "term_id"));
                    int want = parts.length > 1 ? num(parts[1]) : c.get("buy_count").getAsInt();
                    int got = t.get("status").getAsInt() == STARTING ? r.buy(t, p.get("uid"), want) : 0;
                    paid += got;
                    JsonObject row = new JsonObject();
                    row.addProperty("pro_pic", str(r.product(str(t, "prod_id")).getAsJsonArray("image").get(0), null));
                    row.addProperty("prod_name", str(r.product(str(t, "prod_id")), "name"));
                    row.addProperty("buy_count", got);
                    row.addProperty("status", got < want ? 2 : 1);
                    bought.add(row);
                    break;
                }
            }
            if (bought.size() == 0) {
                throw StandInServer.fail("501", "清单为空");
            }
            JsonObject wallet = RedPacketRoutes.wallet(server.data.getAsJsonArray("wallets"), p.get("uid"));
            wallet.addProperty("cost_amount", wallet.get("cost_amount").getAsBigDecimal().add(BigDecimal.valueOf(paid)));
            JsonObject order = new JsonObject();
            order.add("buy_list", bought);
            return order;
        });

        server.route("/oneshop/myBuyList", p -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            List<JsonObject> terms = r.terms();
            for (int i = terms.size() - 1; i >= 0; i--) {
                JsonObject t = terms.get(i);
                int count = 0;
                for (JsonObject buy : r.purchases(t)) {
                    if (str(buy, "uid").equals(p.get("uid"))) {
                        count += buy.getAsJsonArray("numbers").size();
                    }
                }
                if (count == 0 || (num(p.get("type")) == ENDED && t.get("status").getAsInt() != ENDED)) {
                    continue;
                }
                JsonObject row = r.row(t);
                row.addProperty("prod_id", t.get("prod_id").getAsInt());
                row.addProperty("term_id", t.get("term_id").getAsInt());
                row.addProperty("prod_name", str(row, "name"));
                row.addProperty("buy_count", count);
                rows.add(row);
            }
            return page(rows, num(p.get("page")));
        });

        server.route("/oneshop/myWinner", p -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            List<JsonObject> terms = r.terms();
            for (int i = terms.size() - 1; i >= 0; i--) {
                JsonObject t = terms.get(i);
                if (t.get("status").getAsInt() == ENDED && str(t, "winner").equals(p.get("uid"))) {
                    JsonObject row = r.winner(t);
                    row.addProperty("prod_id", str(t, "prod_id"));
                    row.addProperty("term_id", str(t, "term_id"));
                    row.addProperty("term_no", str(t, "term_no"));
                    row.addProperty("prod_name", str(r.product(str(t, "prod_id")), "name"));
                    row.add("image", r.product(str(t, "prod_id")).getAsJsonArray("image").get(0));
                    rows.add(row);
                }
            }
            return page(rows, num(p.get("page")));
        });

        server.route("/oneshop/myNumbers", p -> {
            JsonObject term = r.term(p.get("id"), p.get("term_id"));
            JsonArray out = new JsonArray();
            if (term != null) {
                for (JsonObject buy : r.purchases(term)) {
                    if (str(buy, "uid").equals(p.get("uid"))) {
                        out.addAll(buy.getAsJsonArray("numbers"));
                    }
                }
            }
            return out;
        });

        server.route("/oneshop/comments", p -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject c : r.comments()) {
                if (str(c, "prod_id").equals(p.get("id"))) {
                    JsonObject user = server.find("users", "id", str(c, "userid"));
                    JsonObject row = c.deepCopy();
                    row.addProperty("nickname", str(user, "nickname"));
                    row.addProperty("headimage", str(user, "headimage"));
                    rows.add(row);
                }
            }
            return page(rows, num(p.get("page")));
        });

        server.route("/oneshop/myComments", p -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject c : r.comments()) {
                if (str(c, "userid").equals(p.get("uid"))) {
                    rows.add(c);
                }
            }
            return page(rows, num(p.get("page")));
        });
    }

    private final StandInServer server;

    private OneShopRoutes(StandInServer server) {
        this.server = server;
    }

    JsonObject product(String id) {
        for (JsonElement e : server.data.getAsJsonArray("draw_products")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Every term in the order they opened, each revealed first if its time has come. */
    List<JsonObject> terms() {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : server.data.getAsJsonArray("draw_terms")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("status").getAsInt() == ENDING && System.currentTimeMillis() >= t.get("reveal_at").getAsLong()) {
                t.addProperty("status", ENDED);
            }
            out.add(t);
        }
        return out;
    }

    JsonObject termById(String termId) {
        for (JsonObject t : terms()) {
            if (str(t, "term_id").equals(termId)) {
                return t;
            }
        }
        return null;
    }

    /** The product's term termId; its latest term when termId is missing or "0". */
    JsonObject term(String prodId, String termId) {
        JsonObject found = null;
        for (JsonObject t : terms()) {
            if (str(t, "prod_id").equals(prodId)) {
                if (num(termId) == 0) {
                    found = t;
                } else if (str(t, "term_id").equals(termId)) {
                    return t;
                }
            }
        }
        return found;
    }

    List<JsonObject> purchases(JsonObject term) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : server.data.getAsJsonArray("draw_purchases")) {
            if (str(e.getAsJsonObject(), "term_id").equals(str(term, "term_id"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    List<JsonObject> comments() {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : server.data.getAsJsonArray("draw_comments")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject user(String uid) throws StandInServer.Reply {
        JsonObject user = server.find("users", "id", uid);
        if (user == null) {
            throw StandInServer.fail("501", "用户不存在");
        }
        return user;
    }

    /** A term as the lists show it. */
    JsonObject row(JsonObject t) {
        JsonObject product = product(str(t, "prod_id"));
        JsonObject row = new JsonObject();
        row.addProperty("id", str(t, "prod_id"));
        row.addProperty("term_id", str(t, "term_id"));
        row.addProperty("term_no", str(t, "term_no"));
        row.addProperty("name", str(product, "name"));
        row.add("image", product.getAsJsonArray("image").get(0));
        row.addProperty("status", t.get("status").getAsInt());
        row.addProperty("total_count", t.get("total_count").getAsInt());
        row.addProperty("actual_count", t.get("actual_count").getAsInt());
        if (t.get("status").getAsInt() == ENDING) {
            long left = t.get("reveal_at").getAsLong() - System.currentTimeMillis();
            row.addProperty("left_time", String.valueOf(Math.max(0, (left + 999) / 1000)));
        }
        if (t.get("status").getAsInt() == ENDED) {
            row.addProperty("nickname", str(server.find("users", "id", str(t, "winner")), "nickname"));
            row.addProperty("open_number", str(t, "open_number"));
            row.addProperty("end_time", str(t, "end_time"));
        }
        return row;
    }

    /** The winner of a drawn term and the numbers the winner bought in it. */
    JsonObject winner(JsonObject t) {
        JsonObject user = server.find("users", "id", str(t, "winner"));
        int count = 0;
        for (JsonObject buy : purchases(t)) {
            if (str(buy, "uid").equals(str(t, "winner"))) {
                count += buy.getAsJsonArray("numbers").size();
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("userid", str(t, "winner"));
        w.addProperty("nickname", str(user, "nickname"));
        w.addProperty("headimage", str(user, "headimage"));
        w.addProperty("buy_count", String.valueOf(count));
        w.addProperty("end_time", str(t, "end_time"));
        w.addProperty("open_number", str(t, "open_number"));
        return w;
    }

    /**
     * Sells up to want numbers of an open term to uid and returns how many were sold; the sale of
     * the last number draws the term and opens the product's next one.
     */
    int buy(JsonObject t, String uid, int want) {
        int sold = t.get("actual_count").getAsInt();
        int got = Math.min(want, t.get("total_count").getAsInt() - sold);
        JsonArray numbers = new JsonArray();
        for (int i = 0; i < got; i++) {
            numbers.add(String.valueOf(FIRST_NUMBER + sold + i));
        }
        JsonObject buy = new JsonObject();
        buy.addProperty("id", nextId("draw_purchases", "id"));
        buy.addProperty("uid", uid);
        buy.addProperty("term_id", str(t, "term_id"));
        buy.addProperty("time", now());
        buy.add("numbers", numbers);
        server.data.getAsJsonArray("draw_purchases").add(buy);
        t.addProperty("actual_count", sold + got);
        if (sold + got == t.get("total_count").getAsInt()) {
            draw(t);
        }
        return got;
    }

    /** Picks the winning number among the numbers sold and opens the product's next term. */
    private void draw(JsonObject t) {
        List<String[]> sold = new ArrayList<String[]>();
        for (JsonObject buy : purchases(t)) {
            for (JsonElement n : buy.getAsJsonArray("numbers")) {
                sold.add(new String[] {n.getAsString(), str(buy, "uid")});
            }
        }
        String[] won = sold.get(RANDOM.nextInt(sold.size()));
        long revealAt = System.currentTimeMillis() + REVEAL_SECONDS * 1000L;
        t.addProperty("status", ENDING);
        t.addProperty("open_number", won[0]);
        t.addProperty("winner", won[1]);
        t.addProperty("reveal_at", revealAt);
        t.addProperty("end_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(revealAt)));
        JsonObject next = new JsonObject();
        next.addProperty("term_id", nextId("draw_terms", "term_id"));
        next.addProperty("prod_id", str(t, "prod_id"));
        next.addProperty("term_no", t.get("term_no").getAsInt() + 1);
        next.addProperty("status", STARTING);
        next.addProperty("total_count", t.get("total_count").getAsInt());
        next.addProperty("actual_count", 0);
        server.data.getAsJsonArray("draw_terms").add(next);
    }

    /** One more than the highest id field of the collection. */
    int nextId(String collection, String field) {
        int max = 0;
        for (JsonElement e : server.data.getAsJsonArray(collection)) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        }
        return max + 1;
    }

    private static JsonArray page(List<JsonObject> rows, int page) {
        JsonArray out = new JsonArray();
        for (int i = page * PAGE; i < rows.size() && i < (page + 1) * PAGE; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String str(JsonElement o, String field) {
        if (o == null || o.isJsonNull()) {
            return "";
        }
        JsonElement v = field == null ? o : o.getAsJsonObject().get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
