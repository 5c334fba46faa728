/*
 * Stand-in server routes of the shop: products and their comments, shops, the cart, orders and
 * their card payments, coupons, delivery addresses and the user's collections. Orders keep an
 * int "status": 1 to pay, 2 to send, 3 to receive, 4 to evaluate, 5 done, 0 cancelled.
 */
package com.ralnevio.duolake.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ShopRoutes {

    static final int PAGE_SIZE = 10;
    /** The most of one product a single order may buy. */
    static final int MAX_BUY = 99;

    static void install(final StandInServer server) {
        final JsonObject data = server.data;

        server.route("/find/prodDetail", p -> {
            JsonObject product = product(data, p.get("id"));
            JsonObject detail = product.deepCopy();
            JsonObject shop = shop(data, detail.get("shopid").getAsString());
            detail.addProperty("shopid", detail.get("shopid").getAsString());
            detail.addProperty("shopname", shop.get("shopname").getAsString());
            for (String f : new String[] { "userid", "nickname", "headimage", "com_quality_score",
                    "com_logistics_score", "com_service_score" }) {
                detail.add(f, shop.get(f));
            }
            String uid = p.get("uid");
            detail.addProperty("collect_flag",
                    uid != null && CommonRoutes.indexOf(data.getAsJsonArray("collections"), uid, "1", p.get("id")) >= 0
                            ? "1" : "0");
            int cart = 0;
            for (JsonObject line : records(data, "cart")) {
                if (line.get("uid").getAsString().equals(uid)) {
                    cart += line.get("number").getAsInt();
                }
            }
            detail.addProperty("cart", cart);
            List<JsonObject> comments = comments(data, detail.get("id").getAsInt());
            JsonArray first = new JsonArray();
            int[] tags = new int[4];
            for (JsonObject c : comments) {
                if (first.size() < 3) {
                    first.add(c);
                }
                for (JsonElement t : c.getAsJsonArray("tags")) {
                    tags[java.util.Arrays.asList("quality", "service", "performance", "logistics").indexOf(t.getAsString())]++;
                }
            }
            detail.add("comments", first);
            detail.addProperty("comment_count", comments.size());
            JsonObject scores = new JsonObject();
            scores.addProperty("quality", tags[0]);
            scores.addProperty("service", tags[1]);
            scores.addProperty("performance", tags[2]);
            scores.addProperty("logistics", tags[3]);
            detail.add("comment_scores", scores);
            // The app reads the details from "msg" as a JSON string.
            return detail.toString();
        });

        server.route("/find/prodComments", p -> {
            List<JsonObject> comments = comments(data, Integer.parseInt(p.get("id")));
            return page(comments, p.get("page"));
        });

        server.route("/find/products", p -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject product : records(data, "products")) {
                // The points mall ("jfbuy_type" 1) lists what can be had for points: in stock, sent home.
                if (inParents(product, p.get("parent_id")) && (!"1".equals(p.get("jfbuy_type"))
                        || product.get("jfbuy_type").getAsInt() == 1 && product.get("onhand").getAsInt() != 0
                        && product.get("send_type").getAsInt() == 0)) {
                    list.add(listItem(data, product));
                }
            }
            return page(list, p.get("page"));
        });

        server.route("/find/shops", p -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject shop : records(data, "shops")) {
                // Shop 0 is the platform's own points mall, not a shop of the list.
                if (shop.get("shopid").getAsInt() != 0 && inParents(shop, p.get("parent_id"))) {
                    list.add(shopItem(data, shop));
                }
            }
            return page(list, p.get("page"));
        });

        server.route("/find/shopDetail", p -> {
            JsonObject shop = shopItem(data, shop(data, p.get("id")));
            JsonArray products = new JsonArray();
            for (JsonObject product : records(data, "products")) {
                if (product.get("shopid").getAsString().equals(p.get("id"))) {
                    products.add(listItem(data, product));
                }
            }
            shop.add("products", products);
            return shop;
        });

        server.route("/find/addCart", p -> {
            user(data, p.get("uid"));
            JsonObject product = product(data, p.get("id"));
            int count = Integer.parseInt(p.get("count"));
            JsonObject attrs = JsonParser.parseString(p.get("attrs")).getAsJsonObject();
            JsonObject line = null;
            for (JsonObject l : records(data, "cart")) {
                if (l.get("uid").getAsString().equals(p.get("uid")) && l.get("goods_id").getAsString().equals(p.get("id"))
                        && l.get("attrs").equals(attrs)) {
                    line = l;
                }
            }
            int number = (line == null ? 0 : line.get("number").getAsInt()) + count;
            int onhand = product.get("onhand").getAsInt();
            if (count < 1 || onhand != -1 && number > onhand) {
                throw StandInServer.fail("502", "库存数量不够");
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("cartid", nextId(data, "cart", "cartid"));
                line.addProperty("uid", p.get("uid"));
                line.addProperty("goods_id", product.get("id").getAsInt());
                line.add("attrs", attrs);
                data.getAsJsonArray("cart").add(line);
            }
            line.addProperty("number", number);
            JsonObject added = new JsonObject();
            added.addProperty("add_count", count);
            return added.toString();
        });

        server.route("/find/cartList", p -> {
            JsonArray groups = new JsonArray();
            for (JsonObject line : records(data, "cart")) {
                if (!line.get("uid").getAsString().equals(p.get("uid"))) {
                    continue;
                }
                JsonObject product = product(data, line.get("goods_id").getAsString());
                JsonObject shop = shop(data, product.get("shopid").getAsString());
                JsonObject group = null;
                for (JsonElement g : groups) {
                    if (g.getAsJsonObject().get("shopId").getAsString().equals(shop.get("shopid").getAsString())) {
                        group = g.getAsJsonObject();
                    }
                }
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("shopName", shop.get("shopname").getAsString());
                    group.addProperty("shopId", shop.get("shopid").getAsString());
                    group.addProperty("userId", p.get("uid"));
                    group.addProperty("shipping_fee", money(shipping(data, records(data, "cart"), p.get("uid"),
                            shop.get("shopid").getAsString()).toString()));
                    group.add("cartOrdetDetailsLists", new JsonArray());
                    groups.add(group);
                }
                JsonObject item = new JsonObject();
                item.addProperty("cartid", line.get("cartid").getAsInt());
                item.addProperty("goods_id", product.get("id").getAsInt());
                item.addProperty("goods_name", product.get("name").getAsString());
                item.addProperty("goods_price", product.get("discount_price").getAsString());
                item.addProperty("jfcount", product.get("jfcount").getAsInt());
                item.addProperty("goods_number", line.get("number").getAsInt());
                item.addProperty("picture", product.get("small_image").getAsString());
                item.addProperty("subtotal", money(new BigDecimal(product.get("discount_price").getAsString())
                        .multiply(new BigDecimal(line.get("number").getAsInt())).toString()));
                item.addProperty("shipping_fee", group.get("shipping_fee").getAsString());
                item.addProperty("shop_name", shop.get("shopname").getAsString());
                item.add("goods_attr", chosenAttrs(product, line.getAsJsonObject("attrs")));
                group.getAsJsonArray("cartOrdetDetailsLists").add(item);
            }
            return groups;
        });

        server.route("/find/cartUpdate", p -> {
            JsonObject line = cartLine(data, p.get("uid"), p.get("cartid"));
            int count = Integer.parseInt(p.get("count"));
            int onhand = product(data, line.get("goods_id").getAsString()).get("onhand").getAsInt();
            if (count < 1 || onhand != -1 && count > onhand) {
                throw StandInServer.fail("502", "库存数量不够");
            }
            line.addProperty("number", count);
            return "";
        });

        server.route("/find/cartDelete", p -> {
            data.getAsJsonArray("cart").remove(cartLine(data, p.get("uid"), p.get("cartid")));
            return "";
        });

        server.route("/find/addOrder", p -> {
            JsonObject user = server.find("users", "id", p.get("uid"));
            if (user == null) {
                throw StandInServer.fail("501", "非法提交订单");
            }
            JsonObject product = product(data, p.get("id"));
            int count = Integer.parseInt(p.get("count"));
            String payWay = p.get("pay_way");
            boolean flash = "1".equals(p.get("is_pancy"));
            boolean points = "jifen".equals(payWay);
            boolean pickup = "1".equals(p.get("send_type"));
            if (count < 1) {
                throw StandInServer.fail("511", "参数不正确");
            }
            if (count > MAX_BUY) {
                throw StandInServer.fail("515", "超过最多允许购买数量");
            }
            if (points && product.get("jfbuy_type").getAsInt() != 1) {
                throw StandInServer.fail("504", "商品不支持积分购买");
            }
            if (!points && product.get("shopid").getAsInt() == 0) {
                throw StandInServer.fail("513", "商品只支持积分购买");
            }
            if (flash && product.get("panic_onhand").getAsInt() == 0) {
                throw StandInServer.fail("514", "商品不支持限时抢购");
            }
            if (flash && product.get("panic_onhand").getAsInt() - product.get("panic_saled_count").getAsInt() < count) {
                throw StandInServer.fail("516", "已被抢购光了");
            }
            int onhand = product.get("onhand").getAsInt();
            if (!flash && onhand != -1 && onhand < count) {
                throw StandInServer.fail("506", "库存数量不够");
            }
            if (!pickup && isBlank(p.get("address"))) {
                throw StandInServer.fail("512", "没有设置住址信息");
            }
            int pointsCost = product.get("jfcount").getAsInt() * count;
            if (points && score(user) < pointsCost) {
                throw StandInServer.fail("505", "可用积分不够");
            }
            String price = flash ? product.get("panic_buy_price").getAsString() : product.get("discount_price").getAsString();
            BigDecimal goods = new BigDecimal(price).multiply(new BigDecimal(count));
            BigDecimal shipping = pickup || points ? BigDecimal.ZERO : new BigDecimal(product.get("shipping_fee").getAsString());
            JsonObject coupon = points || "cash".equals(payWay) ? null : coupon(data, p.get("uid"), p.get("coupon_id"), product.get("shopid").getAsString(), goods);

            JsonObject order = newOrder(data, user, shop(data, product.get("shopid").getAsString()), payWay,
                    pickup ? 1 : 0, p);
            JsonObject sub = orderItem(order, product, count, price, chosenAttrs(product,
                    JsonParser.parseString(p.get("attrs") == null ? "{}" : p.get("attrs")).getAsJsonObject()));
            order.getAsJsonArray("sub").add(sub);
            if (points) {
                user.addProperty("score", score(user) - pointsCost);
                order.addProperty("jfcount", String.valueOf(pointsCost));
                sub.addProperty("jfcount", String.valueOf(pointsCost));
            }
            finishOrder(data, order, goods, shipping, coupon);
            if (flash) {
                product.addProperty("panic_saled_count", product.get("panic_saled_count").getAsInt() + count);
            } else if (onhand != -1) {
                product.addProperty("onhand", onhand - count);
            }
            product.addProperty("sale_count", product.get("sale_count").getAsInt() + count);
            return answer(order, points ? 2 : "cash".equals(payWay) ? 3 : 1);
        });

        server.route("/find/cartOrder", p -> {
            JsonObject user = server.find("users", "id", p.get("uid"));
            if (user == null) {
                throw StandInServer.fail("501", "非法提交订单");
            }
            if ("jifen".equals(p.get("pay_way"))) {
                throw StandInServer.fail("504", "订单不支持积分购买");
            }
            if (isBlank(p.get("address"))) {
                throw StandInServer.fail("514", "没有设置住址信息");
            }
            List<JsonObject> lines = new ArrayList<JsonObject>();
            for (String id : p.get("cart_ids").split(",")) {
                try {
                    lines.add(cartLine(data, p.get("uid"), id));
                } catch (StandInServer.Reply r) {
                    throw StandInServer.fail("513", "获取购物车失败");
                }
            }
            for (JsonObject line : lines) {
                JsonObject product = product(data, line.get("goods_id").getAsString());
                int onhand = product.get("onhand").getAsInt();
                if (product.get("shopid").getAsInt() == 0) {
                    throw StandInServer.fail("515", "订单只支持积分购买");
                }
                if (onhand != -1 && onhand < line.get("number").getAsInt()) {
                    throw StandInServer.fail("506", "库存数量不够");
                }
            }
            JsonArray answers = new JsonArray();
            List<String> shops = new ArrayList<String>();
            BigDecimal allGoods = BigDecimal.ZERO;
            for (JsonObject line : lines) {
                JsonObject product = product(data, line.get("goods_id").getAsString());
                String shopId = product.get("shopid").getAsString();
                if (!shops.contains(shopId)) {
                    shops.add(shopId);
                }
                allGoods = allGoods.add(new BigDecimal(product.get("discount_price").getAsString())
                        .multiply(new BigDecimal(line.get("number").getAsInt())));
            }
            // The screen offers the coupon for the whole checkout's goods; it comes off its own shop's
            // order, or the first order when it is of every shop.
            JsonObject coupon = "cash".equals(p.get("pay_way")) ? null : coupon(data, p.get("uid"), p.get("coupon_id"), null, allGoods);
            String couponShop = coupon == null ? null : coupon.get("shopid").getAsInt() == 0 ? shops.get(0) : coupon.get("shopid").getAsString();
            if (couponShop != null && !shops.contains(couponShop)) {
                throw StandInServer.fail("507", "优惠券不存在");
            }
            // One entry stands for the checkout: every shop's order id (joined by ","), at their total.
            JsonObject checkout = null;
            for (String shopId : shops) {
                JsonObject order = newOrder(data, user, shop(data, shopId), p.get("pay_way"), 0, p);
                BigDecimal goods = BigDecimal.ZERO;
                BigDecimal shipping = shipping(data, lines, p.get("uid"), shopId);
                for (JsonObject line : lines) {
                    JsonObject product = product(data, line.get("goods_id").getAsString());
                    if (!product.get("shopid").getAsString().equals(shopId)) {
                        continue;
                    }
                    int count = line.get("number").getAsInt();
                    String price = product.get("discount_price").getAsString();
                    goods = goods.add(new BigDecimal(price).multiply(new BigDecimal(count)));
                    order.getAsJsonArray("sub").add(orderItem(order, product, count, price,
                            chosenAttrs(product, line.getAsJsonObject("attrs"))));
                    int onhand = product.get("onhand").getAsInt();
                    if (onhand != -1) {
                        product.addProperty("onhand", onhand - count);
                    }
                    product.addProperty("sale_count", product.get("sale_count").getAsInt() + count);
                    data.getAsJsonArray("cart").remove(line);
                }
                finishOrder(data, order, goods, shipping, shopId.equals(couponShop) ? coupon : null);
                if (checkout == null) {
                    checkout = answer(order, "cash".equals(p.get("pay_way")) ? 3 : 1);
                } else {
                    checkout.addProperty("orderid", checkout.get("orderid").getAsString() + "," + order.get("orderid").getAsString());
                    checkout.addProperty("order_money", money(new BigDecimal(checkout.get("order_money").getAsString())
                            .add(new BigDecimal(order.get("actual_fee").getAsString())).toString()));
                }
            }
            checkout.getAsJsonObject("weixin").addProperty("prepayid", "wx" + checkout.get("orderid").getAsString());
            answers.add(checkout);
            return answers;
        });

        server.route("/find/payAccount", p -> {
            JsonObject shop = shop(data, p.get("company_id"));
            JsonObject account = new JsonObject();
            account.addProperty("partner", shop.get("alipay_partner").getAsString());
            account.addProperty("seller", shop.get("alipay_seller").getAsString());
            return account;
        });

        server.route("/find/stripePay", p -> {
            // "type" 3 is a takeaway order, whose status is its "order_status" (1 to pay, 2 to send).
            // A checkout's orders are paid together: "orderid" holds their ids joined by ",".
            boolean takeaway = "3".equals(p.get("type"));
            String status = takeaway ? "order_status" : "status";
            List<JsonObject> orders = new ArrayList<JsonObject>();
            for (String id : p.get("orderid").split(",")) {
                JsonObject order = server.find(takeaway ? "takeaway_orders" : "orders", "orderid", id);
                if (order == null || order.get(status).getAsInt() != 1) {
                    throw StandInServer.fail("501", "订单不存在或已支付");
                }
                orders.add(order);
            }
            if (p.get("token") == null || !p.get("token").startsWith("tok_")) {
                throw StandInServer.fail("502", "支付失败");
            }
            for (JsonObject order : orders) {
                order.addProperty(status, 2);
            }
            return "";
        });

        server.route("/find/orders", p -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            JsonArray orders = data.getAsJsonArray("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                if (order.get("uid").getAsString().equals(p.get("uid"))
                        && order.get("status").getAsString().equals(p.get("status"))) {
                    list.add(order);
                }
            }
            return page(list, p.get("page"));
        });

        server.route("/find/orderCancel", p -> {
            JsonObject order = order(data, p.get("uid"), p.get("orderid"), 1);
            order.addProperty("status", 0);
            if (!"0".equals(order.get("coupon_id").getAsString())) {
                JsonObject coupon = server.find("coupons", "id", order.get("coupon_id").getAsString());
                coupon.addProperty("used_time", "");
            }
            for (JsonElement s : order.getAsJsonArray("sub")) {
                JsonObject product = product(data, s.getAsJsonObject().get("goods_id").getAsString());
                int onhand = product.get("onhand").getAsInt();
                if (onhand != -1) {
                    product.addProperty("onhand", onhand + s.getAsJsonObject().get("goods_number").getAsInt());
                }
            }
            return "";
        });

        server.route("/find/orderConfirm", p -> {
            order(data, p.get("uid"), p.get("orderid"), 3).addProperty("status", 4);
            return "";
        });

        server.route("/find/orderDelete", p -> {
            JsonObject order = order(data, p.get("uid"), p.get("orderid"), -1);
            if (order.get("status").getAsInt() == 1) {
                throw StandInServer.fail("501", "请先取消该订单");
            }
            data.getAsJsonArray("orders").remove(order);
            return "";
        });

        server.route("/find/orderEvaluate", p -> {
            JsonObject order = order(data, p.get("uid"), p.get("orderid"), 4);
            JsonObject user = server.find("users", "id", p.get("uid"));
            int score = Integer.parseInt(p.get("score"));
            if (score < 1 || score > 10 || isBlank(p.get("content"))) {
                throw StandInServer.fail("501", "参数不正确");
            }
            boolean all = true;
            JsonObject item = null;
            for (JsonElement s : order.getAsJsonArray("sub")) {
                JsonObject sub = s.getAsJsonObject();
                if (sub.get("lineid").getAsString().equals(p.get("lineid"))) {
                    item = sub;
                }
            }
            if (item == null || item.get("is_cmt").getAsInt() != 0) {
                throw StandInServer.fail("502", "该商品已评价");
            }
            item.addProperty("is_cmt", 1);
            for (JsonElement s : order.getAsJsonArray("sub")) {
                all &= s.getAsJsonObject().get("is_cmt").getAsInt() != 0;
            }
            if (all) {
                order.addProperty("status", 5);
                order.addProperty("is_cmt", 1);
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("prod_id", item.get("goods_id").getAsInt());
            comment.addProperty("uid", p.get("uid"));
            comment.addProperty("headimage", user.get("headimage").getAsString());
            comment.addProperty("nickname", user.get("nickname").getAsString());
            comment.addProperty("time", now("yyyy-MM-dd HH:mm"));
            comment.addProperty("score", String.valueOf(score));
            comment.addProperty("level_pic", "");
            comment.addProperty("content", p.get("content"));
            comment.add("thb_pictures", new JsonArray());
            comment.add("pictures", new JsonArray());
            JsonArray tags = new JsonArray();
            if (score >= 8) {
                tags.add("quality");
            }
            comment.add("tags", tags);
            data.getAsJsonArray("product_comments").add(comment);
            return "";
        });

        server.route("/find/coupons", p -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : records(data, "coupons")) {
                if (!c.get("uid").getAsString().equals(p.get("uid"))) {
                    continue;
                }
                if (p.get("shopid") != null || p.get("amount") != null) {
                    BigDecimal amount = new BigDecimal(p.get("amount") == null ? "0" : p.get("amount"));
                    // Only coupons of the kind of shop asked for ("type": 1 the shops, 3 takeaway).
                    if (couponProblem(c, p.get("shopid"), amount) != null
                            || !c.get("shoptype").getAsString().equals(p.get("type"))) {
                        continue;
                    }
                }
                list.add(c);
            }
            return list;
        });

        server.route("/mine/collectList", p -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : records(data, "collections")) {
                if (!c.get("uid").getAsString().equals(p.get("uid"))) {
                    continue;
                }
                String type = c.get("type").getAsString();
                JsonObject item = new JsonObject();
                item.addProperty("type", Integer.parseInt(type));
                item.addProperty("id", c.get("id").getAsString());
                JsonObject target = null;
                if ("1".equals(type)) {
                    target = server.find("products", "id", c.get("id").getAsString());
                } else if ("5".equals(type) && data.has("forumPosts")) {
                    target = server.find("forumPosts", "id", c.get("id").getAsString());
                }
                String name = target == null ? null : target.has("name") ? target.get("name").getAsString()
                        : target.has("title") ? target.get("title").getAsString() : null;
                if (name == null) {
                    continue;
                }
                item.addProperty("name", name);
                list.add(item);
            }
            return list;
        });
    }

    /** The records of one collection. */
    static List<JsonObject> records(JsonObject data, String collection) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray(collection)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** One page (from 1) of a list. */
    static JsonArray page(List<JsonObject> list, String page) {
        int n = page == null ? 1 : Math.max(1, Integer.parseInt(page));
        JsonArray out = new JsonArray();
        for (int i = (n - 1) * PAGE_SIZE; i < Math.min(list.size(), n * PAGE_SIZE); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    static JsonObject product(JsonObject data, String id) throws StandInServer.Reply {
        if (id == null || !id.matches("\\d+")) {
            throw StandInServer.fail("501", "参数错误");
        }
        for (JsonObject product : records(data, "products")) {
            if (product.get("id").getAsString().equals(id)) {
                return product;
            }
        }
        throw StandInServer.fail("502", "商品不存在");
    }

    static JsonObject shop(JsonObject data, String id) throws StandInServer.Reply {
        for (JsonObject shop : records(data, "shops")) {
            if (shop.get("shopid").getAsString().equals(id)) {
                return shop;
            }
        }
        throw StandInServer.fail("502", "商家不存在");
    }

    static JsonObject user(JsonObject data, String uid) throws StandInServer.Reply {
        for (JsonObject user : records(data, "users")) {
            if (user.get("id").getAsString().equals(uid)) {
                return user;
            }
        }
        throw StandInServer.fail("501", "请先登录");
    }

    static JsonObject cartLine(JsonObject data, String uid, String cartId) throws StandInServer.Reply {
        for (JsonObject line : records(data, "cart")) {
            if (line.get("cartid").getAsString().equals(cartId) && line.get("uid").getAsString().equals(uid)) {
                return line;
            }
        }
        throw StandInServer.fail("501", "购物车中没有该商品");
    }

    /** The user's order, in the given status (-1: any). */
    static JsonObject order(JsonObject data, String uid, String orderId, int status) throws StandInServer.Reply {
        for (JsonObject order : records(data, "orders")) {
            if (order.get("orderid").getAsString().equals(orderId) && order.get("uid").getAsString().equals(uid)
                    && (status == -1 || order.get("status").getAsInt() == status)) {
                return order;
            }
        }
        throw StandInServer.fail("501", "订单状态已改变");
    }

    static List<JsonObject> comments(JsonObject data, int prodId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        JsonArray all = data.getAsJsonArray("product_comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getAsJsonObject().get("prod_id").getAsInt() == prodId) {
                list.add(all.get(i).getAsJsonObject());
            }
        }
        return list;
    }

    /** Whether a product or shop is under one of the parent categories (none given: yes). */
    static boolean inParents(JsonObject record, String parentIds) {
        if (parentIds == null || parentIds.isEmpty()) {
            return true;
        }
        for (String id : parentIds.split(",")) {
            if (id.equals("0") || record.get("category").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** A product as the lists show it. */
    static JsonObject listItem(JsonObject data, JsonObject product) throws StandInServer.Reply {
        JsonObject item = new JsonObject();
        for (String f : new String[] { "id", "name", "price", "discount_price", "panic_buy_price", "jfbuy_type",
                "jfcount" }) {
            item.add(f, product.get(f));
        }
        item.addProperty("sale_count", product.get("sale_count").getAsString());
        item.addProperty("image", product.get("small_image").getAsString());
        item.addProperty("middle_image", product.get("small_image").getAsString());
        item.addProperty("shopname", shop(data, product.get("shopid").getAsString()).get("shopname").getAsString());
        return item;
    }

    /** A shop as the lists show it, its products and collectors counted. */
    static JsonObject shopItem(JsonObject data, JsonObject shop) {
        JsonObject item = new JsonObject();
        for (String f : new String[] { "shopid", "shopname", "address", "phone", "logoImage", "levelid", "recommended" }) {
            item.add(f, shop.get(f));
        }
        int products = 0;
        for (JsonObject p : records(data, "products")) {
            products += p.get("shopid").getAsString().equals(shop.get("shopid").getAsString()) ? 1 : 0;
        }
        int collects = 0;
        for (JsonObject c : records(data, "collections")) {
            collects += "2".equals(c.get("type").getAsString())
                    && c.get("id").getAsString().equals(shop.get("shopid").getAsString()) ? 1 : 0;
        }
        item.addProperty("product_count", String.valueOf(products));
        item.addProperty("collect_count", String.valueOf(collects));
        return item;
    }

    /** A shop's shipping fee for the user's cart lines: the largest fee of its products among them. */
    static BigDecimal shipping(JsonObject data, List<JsonObject> lines, String uid, String shopId)
            throws StandInServer.Reply {
        BigDecimal fee = BigDecimal.ZERO;
        for (JsonObject line : lines) {
            JsonObject product = product(data, line.get("goods_id").getAsString());
            if (line.get("uid").getAsString().equals(uid) && product.get("shopid").getAsString().equals(shopId)) {
                fee = fee.max(new BigDecimal(product.get("shipping_fee").getAsString()));
            }
        }
        return fee;
    }

    /** The product's attributes narrowed to the chosen options ({attrId: [subId]}). */
    static JsonArray chosenAttrs(JsonObject product, JsonObject chosen) throws StandInServer.Reply {
        JsonArray attrs = new JsonArray();
        for (JsonElement a : product.getAsJsonArray("attrs")) {
            JsonObject attr = a.getAsJsonObject();
            JsonArray picked = chosen.getAsJsonArray(attr.get("id").getAsString());
            if (picked == null) {
                throw StandInServer.fail("511", "参数不正确");
            }
            JsonArray subs = new JsonArray();
            for (JsonElement s : attr.getAsJsonArray("sub")) {
                if (picked.contains(s.getAsJsonObject().get("id"))) {
                    subs.add(s);
                }
            }
            if (subs.size() == 0) {
                throw StandInServer.fail("511", "参数不正确");
            }
            JsonObject one = new JsonObject();
            one.add("id", attr.get("id"));
            one.add("name", attr.get("name"));
            one.addProperty("parent_id", "0");
            one.addProperty("display_order", "0");
            one.add("sub", subs);
            attrs.add(one);
        }
        return attrs;
    }

    /** The coupon the user chose for goods of the shop, checked, or null for none. */
    static JsonObject coupon(JsonObject data, String uid, String couponId, String shopId, BigDecimal goods)
            throws StandInServer.Reply {
        if (isBlank(couponId)) {
            return null;
        }
        for (JsonObject c : records(data, "coupons")) {
            if (c.get("id").getAsString().equals(couponId) && c.get("uid").getAsString().equals(uid)) {
                String[] problem = couponProblem(c, shopId, goods);
                if (problem != null) {
                    throw StandInServer.fail(problem[0], problem[1]);
                }
                return c;
            }
        }
        throw StandInServer.fail("507", "优惠券不存在");
    }

    /** Why the coupon can't be used for goods of the shop ({code, text}), or null. */
    static String[] couponProblem(JsonObject c, String shopId, BigDecimal goods) {
        String today = now("yyyy-MM-dd");
        if (!isBlank(c.get("used_time").getAsString())) {
            return new String[] { "508", "优惠券已使用或者已失效" };
        }
        if (shopId != null && c.get("shopid").getAsInt() != 0 && !c.get("shopid").getAsString().equals(shopId)) {
            return new String[] { "507", "优惠券不存在" };
        }
        if (c.get("from_time").getAsString().compareTo(today) > 0) {
            return new String[] { "509", "优惠券还未生效" };
        }
        if (c.get("to_time").getAsString().compareTo(today) < 0) {
            return new String[] { "510", "优惠券已失效" };
        }
        if (goods.compareTo(new BigDecimal(c.get("required_money").getAsString())) < 0) {
            return new String[] { "508", "优惠券已使用或者已失效" };
        }
        return null;
    }

    static JsonObject newOrder(JsonObject data, JsonObject user, JsonObject shop, String payWay, int shippingWay,
            Map<String, String> p) {
        String orderId = String.valueOf(nextId(data, "orders", "orderid"));
        JsonObject order = new JsonObject();
        order.addProperty("orderid", orderId);
        order.addProperty("order_no", "DL" + now("yyyyMMdd") + orderId);
        order.addProperty("uid", user.get("id").getAsString());
        order.addProperty("user_id", user.get("id").getAsString());
        order.addProperty("status", 1);
        order.addProperty("shop_name", shop.get("shopname").getAsString());
        order.addProperty("company_id", shop.get("shopid").getAsString());
        order.addProperty("pay_way", payWay);
        order.addProperty("shipping_way", shippingWay);
        order.addProperty("jfcount", "0");
        order.addProperty("remarks", p.get("remark") == null ? "" : p.get("remark"));
        order.addProperty("consignee", p.get("contact"));
        order.addProperty("mobile", p.get("mobile"));
        order.addProperty("address", shippingWay == 0 ? p.get("address") : "");
        order.addProperty("planned_date", p.get("planned_date") == null ? "" : p.get("planned_date"));
        order.addProperty("planned_time", p.get("planned_time") == null ? "" : p.get("planned_time"));
        order.addProperty("add_time", now("yyyy-MM-dd HH:mm:ss"));
        order.addProperty("express_company", "");
        order.addProperty("express_no", "");
        order.addProperty("express_type", "0");
        order.addProperty("is_cmt", 0);
        order.addProperty("wx_appid", "wx_standin");
        order.addProperty("wx_apikey", "standin");
        order.addProperty("wx_noncestr", "n" + orderId);
        order.addProperty("wx_partnerid", "p" + shop.get("shopid").getAsString());
        order.addProperty("wx_prepayid", "wx" + orderId);
        order.addProperty("wx_sign", "s" + orderId);
        order.addProperty("wx_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        order.add("sub", new JsonArray());
        return order;
    }

    static JsonObject orderItem(JsonObject order, JsonObject product, int count, String price, JsonArray attrs) {
        JsonObject sub = new JsonObject();
        sub.addProperty("goods_name", product.get("name").getAsString());
        sub.addProperty("goods_number", count);
        sub.addProperty("goods_price", price);
        sub.addProperty("goods_id", product.get("id").getAsInt());
        sub.addProperty("picture1", product.get("small_image").getAsString());
        sub.addProperty("subtotal", money(new BigDecimal(price).multiply(new BigDecimal(count)).toString()));
        sub.addProperty("is_cmt", 0);
        sub.addProperty("lineid", order.get("orderid").getAsString() + "-" + (order.getAsJsonArray("sub").size() + 1));
        sub.addProperty("jfcount", "0");
        sub.add("goods_attr", attrs);
        return sub;
    }

    /** Totals the order, spends the coupon and stores the order; cash orders wait to be sent. */
    static void finishOrder(JsonObject data, JsonObject order, BigDecimal goods, BigDecimal shipping, JsonObject coupon) {
        BigDecimal total = goods.add(shipping);
        if (coupon != null) {
            total = total.subtract(new BigDecimal(coupon.get("money").getAsString())).max(BigDecimal.ZERO);
            coupon.addProperty("used_time", now("yyyy-MM-dd HH:mm:ss"));
            order.addProperty("coupon_id", coupon.get("id").getAsString());
            order.addProperty("coupon_fee", coupon.get("money").getAsString());
            order.addProperty("coupon_name", coupon.get("coupon_name").getAsString());
        } else {
            order.addProperty("coupon_id", "0");
            order.addProperty("coupon_fee", "0");
            order.addProperty("coupon_name", "");
        }
        int count = 0;
        for (JsonElement s : order.getAsJsonArray("sub")) {
            count += s.getAsJsonObject().get("goods_number").getAsInt();
        }
        order.addProperty("goodscount", count);
        order.addProperty("shipping_fee", money(shipping.toString()));
        order.addProperty("actual_fee", money(total.toString()));
        String payWay = order.get("pay_way").getAsString();
        if ("cash".equals(payWay) || "jifen".equals(payWay)) {
            order.addProperty("status", 2);
        }
        data.getAsJsonArray("orders").add(order);
    }

    /** The order as the app is answered when it is placed. */
    static JsonObject answer(JsonObject order, int orderStatus) {
        JsonObject answer = new JsonObject();
        answer.addProperty("order_money", order.get("actual_fee").getAsString());
        answer.addProperty("orderid", order.get("orderid").getAsString());
        answer.addProperty("order_time", order.get("add_time").getAsString());
        answer.addProperty("order_status", orderStatus);
        JsonObject weixin = new JsonObject();
        weixin.add("appid", order.get("wx_appid"));
        weixin.add("apikey", order.get("wx_apikey"));
        weixin.add("noncestr", order.get("wx_noncestr"));
        weixin.add("partnerid", order.get("wx_partnerid"));
        weixin.add("prepayid", order.get("wx_prepayid"));
        weixin.add("sign", order.get("wx_sign"));
        weixin.add("timestamp", order.get("wx_timestamp"));
        answer.add("weixin", weixin);
        return answer;
    }

    static int nextId(JsonObject data, String collection, String field) {
        int max = 0;
        for (JsonObject r : records(data, collection)) {
            max = Math.max(max, r.get(field).getAsInt());
        }
        return max + 1;
    }

    static int score(JsonObject user) {
        return user.has("score") ? user.get("score").getAsInt() : 0;
    }

    static String money(String amount) {
        return new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
