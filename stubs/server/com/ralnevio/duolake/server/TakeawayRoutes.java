/*
 * Stand-in server routes of takeaway: shops (with goods, gift, return-coupon and deduction rules)
 * near a place or matching a word, hot words, the users' delivery addresses, placing an order
 * (totals worked out from the shop's rules), the users' orders by status tab, confirming receipt
 * with its reward, and evaluating an order.
 */
package com.ralnevio.duolake.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class TakeawayRoutes {

    static final int PAGE_SIZE = 10;
    /** An unpaid order is closed (status 3) after this long. */
    static final long PAY_WINDOW_MILLIS = 15 * 60 * 1000L;
    /** Experience a confirmed receipt earns; points are one per yuan paid. */
    static final int RECEIPT_EMPIRIC = 5;

    static void install(final StandInServer server) {
        final JsonArray shops = server.data.getAsJsonArray("takeaway_shops");
        final JsonArray orders = server.data.getAsJsonArray("takeaway_orders");
        final JsonArray addresses = server.data.getAsJsonArray("takeaway_addresses");

        server.route("/takeaway/shopList", p -> {
            String keyword = p.get("keyword") == null ? "" : p.get("keyword");
            final double lng = number(p.get("lng"));
            final double lat = number(p.get("lat"));
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonElement e : shops) {
                JsonObject shop = e.getAsJsonObject();
                if (keyword.isEmpty() || matches(shop, keyword)) {
                    found.add(shop);
                }
            }
            if (lng != 0 || lat != 0) {
                Collections.sort(found, (a, b) -> Double.compare(distance(a, lng, lat), distance(b, lng, lat)));
            }
            JsonArray page = new JsonArray();
            int from = (int) number(p.get("page")) * PAGE_SIZE;
            for (int i = from; i < found.size() && i < from + PAGE_SIZE; i++) {
                JsonObject row = found.get(i).deepCopy();
                row.remove("goods");
                page.add(row);
            }
            return page;
        });

        server.route("/takeaway/shopDetail", p -> shop(server, p.get("id")));

        server.route("/takeaway/hotWords", p -> {
            JsonArray words = new JsonArray();
            for (JsonElement e : server.data.getAsJsonArray("takeaway_hot_words")) {
                if (e.getAsJsonObject().get("type").getAsString().equals(p.get("type"))) {
                    words.add(e);
                }
            }
            return words;
        });

        server.route("/takeaway/addressList", p -> {
            user(server, p.get("uid"));
            JsonArray list = new JsonArray();
            for (JsonElement e : addresses) {
                if (e.getAsJsonObject().get("uid").getAsString().equals(p.get("uid"))) {
                    list.add(e);
                }
            }
            return list;
        });

        server.route("/takeaway/addAddress", p -> {
            user(server, p.get("uid"));
            if (empty(p.get("contact")) || empty(p.get("mobile")) || empty(p.get("address"))) {
                throw StandInServer.fail("501", "请填写收货人、电话和地址!");
            }
            JsonObject address = new JsonObject();
            address.addProperty("id", addresses.size() + 1);
            address.addProperty("uid", p.get("uid"));
            for (String field : new String[]{"contact", "mobile", "address", "detailaddr"}) {
                address.addProperty(field, p.get(field) == null ? "" : p.get(field));
            }
            address.addProperty("longitude", p.get("lng"));
            address.addProperty("latitude", p.get("lat"));
            addresses.add(address);
            return address;
        });

        server.route("/takeaway/addOrder", p -> addOrder(server, orders, p));

        server.route("/takeaway/orderList", p -> {
            user(server, p.get("uid"));
            int tab = (int) number(p.get("status"));
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonElement e : orders) {
                JsonObject order = e.getAsJsonObject();
                closeIfExpired(order);
                int status = order.get("order_status").getAsInt();
                boolean inTab = tab == 1 ? status == 1 : tab == 2 ? status == 2 : tab == 3 ? status == 5
                        : status == 6 || status == 3;
                if (order.get("uid").getAsString().equals(p.get("uid")) && inTab) {
                    mine.add(0, order);
                }
            }
            JsonArray page = new JsonArray();
            int from = (int) number(p.get("page")) * PAGE_SIZE;
            for (int i = from; i < mine.size() && i < from + PAGE_SIZE; i++) {
                page.add(mine.get(i));
            }
            return page;
        });

        server.route("/takeaway/confirmReceipt", p -> {
            JsonObject order = order(orders, p.get("uid"), p.get("orderid"));
            if (order.get("order_status").getAsInt() != 5) {
                throw StandInServer.fail("501", "该订单不能签收");
            }
            order.addProperty("order_status", 6);
            order.addProperty("finish_time", now());
            JsonObject reward = new JsonObject();
            int couponCount = returnCoupons(order);
            reward.addProperty("coupon_count", couponCount);
            reward.addProperty("coupon_money", couponCount == 0 ? "" : plain(order.get("return_money").getAsDouble()));
            int points = (int) Math.floor(Double.parseDouble(order.get("actual_fee").getAsString()));
            reward.addProperty("add_jifen", points);
            reward.addProperty("add_empiric", RECEIPT_EMPIRIC);
            reward.addProperty("finish_time", order.get("finish_time").getAsString());
            JsonObject user = user(server, p.get("uid"));
            add(user, "score", points);
            add(user, "empiric", RECEIPT_EMPIRIC);
            JsonArray coupons = server.data.getAsJsonArray("coupons");
            String today = now().substring(0, 10);
            String money = plain(order.get("return_money").getAsDouble());
            for (int i = 0; coupons != null && i < couponCount; i++) {
                JsonObject coupon = new JsonObject();
                coupon.addProperty("id", coupons.size() + 1);
                coupon.addProperty("uid", p.get("uid"));
                coupon.addProperty("coupon_no", "TA" + order.get("orderid").getAsString() + "-" + (i + 1));
                coupon.addProperty("coupon_name", order.get("shop_name").getAsString() + "返券");
                coupon.addProperty("shopid", order.get("company_id").getAsInt());
                coupon.addProperty("shoppic", "");
                // The kind of shop it is for, as the coupon list asks: 3 takeaway (1 the shops).
                coupon.addProperty("shoptype", 3);
                coupon.addProperty("required_money", "0");
                coupon.addProperty("money", money);
                coupon.addProperty("description", "返" + money + "元");
                for (String field : new String[]{"creation_time", "get_time", "from_time"}) {
                    coupon.addProperty(field, today);
                }
                coupon.addProperty("used_time", "");
                coupon.addProperty("to_time", (Integer.parseInt(today.substring(0, 4)) + 1) + today.substring(4));
                coupon.addProperty("shopname", order.get("shop_name").getAsString());
                coupon.addProperty("adwords", "");
                coupons.add(coupon);
            }
            return reward;
        });

        server.route("/takeaway/evaluate", p -> {
            JsonObject order = order(orders, p.get("uid"), p.get("orderid"));
            int isCmt = order.get("is_cmt").getAsInt();
            if (order.get("order_status").getAsInt() != 6 || (isCmt != 0 && isCmt != 2)) {
                throw StandInServer.fail("501", "该订单不能评价");
            }
            if (empty(p.get("content"))) {
                throw StandInServer.fail("501", "请填写评价内容!");
            }
            order.addProperty("is_cmt", 1);
            order.addProperty("cmt_score", (int) number(p.get("score")));
            order.addProperty("cmt_content", p.get("content"));
            return "";
        });
    }

    private static Object addOrder(StandInServer server, JsonArray orders, java.util.Map<String, String> p)
            throws StandInServer.Reply {
        user(server, p.get("uid"));
        JsonObject shop = shop(server, p.get("shop_id"));
        if (empty(p.get("address"))) {
            throw StandInServer.fail("501", "请选择配送地址!");
        }
        boolean payWayKnown = false;
        for (JsonElement e : server.data.getAsJsonObject("home").getAsJsonArray("mPaymentList")) {
            payWayKnown |= e.getAsJsonObject().get("name").getAsString().equals(p.get("pay_way"));
        }
        if (!payWayKnown) {
            throw StandInServer.fail("501", "请选择支付方式!");
        }
        // The goods lines: the shop's goods at its prices, and its gift when the total earns it.
        JsonArray sub = new JsonArray();
        JsonObject gift = null;
        BigDecimal goodsTotal = BigDecimal.ZERO;
        int goodsCount = 0;
        JsonArray wanted = JsonParser.parseString(p.get("goods") == null ? "[]" : p.get("goods")).getAsJsonArray();
        for (JsonElement e : wanted) {
            String id = e.getAsJsonObject().get("id").getAsString();
            int count = e.getAsJsonObject().get("count").getAsInt();
            JsonObject goods = goods(shop, id);
            if (goods == null) {
                JsonObject give = first(shop, "giveEntity");
                if (give != null && give.get("id").getAsString().equals(id)) {
                    gift = give;
                    continue;
                }
                throw StandInServer.fail("501", "商品已下架");
            }
            if (count <= 0) {
                throw StandInServer.fail("501", "商品数量有误");
            }
            sub.add(line(goods.get("goods_id").getAsInt(), goods.get("goods_name").getAsString(),
                    goods.get("goods_price").getAsString(), count, 0));
            goodsTotal = goodsTotal.add(new BigDecimal(goods.get("goods_price").getAsString()).multiply(new BigDecimal(count)));
            goodsCount += count;
        }
        if (sub.size() == 0) {
            throw StandInServer.fail("501", "请先选择商品!");
        }
        double total = goodsTotal.add(BigDecimal.valueOf(shop.get("shipping_fee").getAsDouble())).doubleValue();
        if (gift != null && total > Double.parseDouble(gift.get("cost").getAsString())) {
            sub.add(line(gift.get("id").getAsInt(), gift.get("name").getAsString(), "0.00", gift.get("count").getAsInt(), 1));
            goodsCount += gift.get("count").getAsInt();
        }
        // The deduction tier: the higher of two tiers first, else the only (first) tier.
        double deductCost = 0;
        double deductMoney = 0;
        JsonArray deduct = shop.getAsJsonArray("deduct");
        for (int i = deduct == null || deduct.size() == 0 ? -1 : deduct.size() == 2 ? 1 : 0; i >= 0; i--) {
            JsonObject tier = deduct.get(i).getAsJsonObject();
            if (total >= tier.get("cost").getAsDouble()) {
                deductCost = tier.get("cost").getAsDouble();
                deductMoney = tier.get("money").getAsDouble();
                break;
            }
        }
        BigDecimal actual = BigDecimal.valueOf(total).subtract(BigDecimal.valueOf(deductMoney));
        JsonObject order = new JsonObject();
        int couponId = (int) number(p.get("coupon_id"));
        JsonArray coupons = server.data.getAsJsonArray("coupons");
        for (int i = 0; couponId != 0 && coupons != null && i < coupons.size(); i++) {
            JsonObject coupon = coupons.get(i).getAsJsonObject();
            if (coupon.get("id").getAsInt() == couponId && empty(coupon.get("used_time").getAsString())) {
                coupon.addProperty("used_time", now());
                order.addProperty("coupon_name", coupon.get("coupon_name").getAsString());
                order.addProperty("coupon_fee", coupon.get("money").getAsString());
                actual = actual.subtract(new BigDecimal(coupon.get("money").getAsString()));
            }
        }
        int id = 1001 + orders.size();
        String addTime = now();
        boolean cash = "cash".equals(p.get("pay_way"));
        order.addProperty("orderid", id);
        order.addProperty("order_no", "TA" + addTime.replaceAll("[^0-9]", "") + id);
        order.addProperty("uid", p.get("uid"));
        order.addProperty("company_id", shop.get("id").getAsInt());
        order.addProperty("shop_name", shop.get("name").getAsString());
        // A cash order needs no payment and waits to be sent (2); the others wait for payment (1).
        order.addProperty("order_status", cash ? 2 : 1);
        order.addProperty("is_cmt", 0);
        order.addProperty("add_time", addTime);
        order.addProperty("planned_time", p.get("send_time"));
        order.addProperty("consignee", p.get("contact"));
        order.addProperty("mobile", p.get("mobile"));
        order.addProperty("address", p.get("address"));
        order.addProperty("pay_way", p.get("pay_way"));
        order.addProperty("remarks", p.get("remark"));
        order.addProperty("invoice_title", p.get("invoice"));
        order.addProperty("total_fee", plain(total));
        order.addProperty("actual_fee", plain(actual.doubleValue()));
        order.addProperty("shipping_fee", plain(shop.get("shipping_fee").getAsDouble()));
        order.addProperty("deduct_cost", deductCost);
        order.addProperty("deduct_money", deductMoney);
        JsonObject returnRule = first(shop, "returnEntity");
        order.addProperty("return_cost", returnRule == null ? 0 : returnRule.get("cost").getAsDouble());
        order.addProperty("return_money", returnRule == null ? 0 : returnRule.get("money").getAsDouble());
        order.addProperty("return_money_max", returnRule == null ? 0 : returnRule.get("max_money").getAsDouble());
        order.addProperty("ordertotal", total);
        order.addProperty("goodscount", goodsCount);
        order.add("sub", sub);
        order.addProperty("goods_name", sub.get(0).getAsJsonObject().get("goods_name").getAsString());
        for (String field : new String[]{"comuserid", "comheadimage", "comnickname", "comtel"}) {
            order.add(field, shop.get(field));
        }
        JsonObject weixin = new JsonObject();
        weixin.addProperty("appid", "wx_standin");
        weixin.addProperty("apikey", "standin_key");
        weixin.addProperty("noncestr", "nonce" + id);
        weixin.addProperty("partnerid", "1000001");
        weixin.addProperty("prepayid", "prepay" + id);
        weixin.addProperty("sign", "sign" + id);
        weixin.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        for (String field : new String[]{"appid", "apikey", "noncestr", "partnerid", "prepayid", "sign", "timestamp"}) {
            order.add("wx_" + field, weixin.get(field));
        }
        orders.add(order);
        JsonObject reply = new JsonObject();
        reply.addProperty("orderid", id);
        reply.addProperty("order_time", addTime);
        reply.addProperty("order_money", plain(actual.doubleValue()));
        reply.addProperty("order_status", cash ? 3 : 1);
        reply.add("weixin", weixin);
        return reply;
    }

    /** The return coupons an order earns: one per return_cost of its total, within return_money_max. */
    private static int returnCoupons(JsonObject order) {
        double cost = order.get("return_cost").getAsDouble();
        double total = order.get("ordertotal").getAsDouble();
        if (cost == 0 || total <= cost) {
            return 0;
        }
        double money = order.get("return_money").getAsDouble();
        int count = (int) Math.floor(total / cost);
        if (count * money > order.get("return_money_max").getAsDouble()) {
            count = (int) Math.floor(order.get("return_money_max").getAsDouble() / money);
        }
        return count;
    }

    private static void closeIfExpired(JsonObject order) {
        if (order.get("order_status").getAsInt() == 1) {
            try {
                Date added = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(order.get("add_time").getAsString());
                if (System.currentTimeMillis() - added.getTime() > PAY_WINDOW_MILLIS) {
                    order.addProperty("order_status", 3);
                }
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static JsonObject line(int id, String name, String price, int count, int give) {
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", id);
        line.addProperty("goods_name", name);
        line.addProperty("goods_price", price);
        line.addProperty("goods_number", String.valueOf(count));
        line.addProperty("is_give", give);
        return line;
    }

    private static boolean matches(JsonObject shop, String keyword) {
        if (shop.get("name").getAsString().contains(keyword)) {
            return true;
        }
        for (JsonElement g : shop.getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("goods_name").getAsString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static double distance(JsonObject shop, double lng, double lat) {
        double dx = shop.get("lng").getAsDouble() - lng;
        double dy = shop.get("lat").getAsDouble() - lat;
        return dx * dx + dy * dy;
    }

    private static JsonObject shop(StandInServer server, String id) throws StandInServer.Reply {
        JsonObject shop = id == null ? null : server.find("takeaway_shops", "id", id);
        if (shop == null) {
            throw StandInServer.fail("501", "商家不存在");
        }
        return shop;
    }

    private static JsonObject goods(JsonObject shop, String id) {
        for (JsonElement g : shop.getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("goods_id").getAsString().equals(id)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject first(JsonObject shop, String rules) {
        JsonArray list = shop.getAsJsonArray(rules);
        return list == null || list.size() == 0 ? null : list.get(0).getAsJsonObject();
    }

    private static JsonObject user(StandInServer server, String uid) throws StandInServer.Reply {
        JsonObject user = uid == null ? null : server.find("users", "id", uid);
        if (user == null) {
            throw StandInServer.fail("501", "请先登录");
        }
        return user;
    }

    private static JsonObject order(JsonArray orders, String uid, String orderId) throws StandInServer.Reply {
        for (JsonElement e : orders) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("orderid").getAsString().equals(orderId) && order.get("uid").getAsString().equals(uid)) {
                return order;
            }
        }
        throw StandInServer.fail("501", "订单不存在");
    }

    private static void add(JsonObject record, String field, int amount) {
        JsonElement old = record.get(field);
        record.addProperty(field, (old == null ? 0 : old.getAsInt()) + amount);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double number(String s) {
        return empty(s) ? 0 : Double.parseDouble(s);
    }

    /** A money amount without trailing zeros, e.g. 57.0 gives "57". */
    private static String plain(double money) {
        return BigDecimal.valueOf(money).stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
