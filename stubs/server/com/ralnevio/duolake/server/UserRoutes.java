/*
 * Stand-in server routes of the user's account: verification codes (held by the server, as an
 * SMS or voice service would send them), register, log in and password reset.
 */
package com.ralnevio.duolake.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

class UserRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void install(final StandInServer server) {
        final JsonArray users = server.data.getAsJsonArray("users");
        final Set<String> verified = new HashSet<String>();

        server.route("/user/sendCode", p -> {
            String phone = p.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw StandInServer.fail("502", "手机号码错误");
            }
            boolean known = server.find("users", "mobile", phone) != null;
            if ("1".equals(p.get("type")) && known) {
                throw StandInServer.fail("505", "该手机号已注册");
            }
            if ("2".equals(p.get("type")) && !known) {
                throw StandInServer.fail("507", "该手机号未注册");
            }
            server.codes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return "";
        });

        server.route("/user/register", p -> {
            String phone = p.get("phone");
            String password = p.get("password");
            if (phone == null || password == null || p.get("code") == null) {
                throw StandInServer.fail("505", "参数错误");
            }
            if (server.find("users", "mobile", phone) != null) {
                throw StandInServer.fail("504", "该手机号已注册");
            }
            if (!p.get("code").equals(server.codes.get(phone))) {
                throw StandInServer.fail("508", "验证码错误");
            }
            server.codes.remove(phone);
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(users.size() + 1));
            user.addProperty("mobile", phone);
            user.addProperty("nickname", phone);
            user.addProperty("password", password);
            user.addProperty("moderator_status", -1);
            users.add(user);
            return withoutPassword(user);
        });

        server.route("/user/checkCode", p -> {
            String phone = p.get("phone");
            if (phone == null || server.find("users", "mobile", phone) == null) {
                throw StandInServer.fail("504", "该手机号未注册");
            }
            if (p.get("code") == null || !p.get("code").equals(server.codes.get(phone))) {
                throw StandInServer.fail("501", "验证码错误");
            }
            server.codes.remove(phone);
            verified.add(phone);
            return "";
        });

        server.route("/user/login", p -> {
            JsonObject user = server.find("users", "mobile", p.get("phone"));
            if (user == null || !user.get("password").getAsString().equals(p.get("password"))) {
                throw StandInServer.fail("501", "手机号或密码错误");
            }
            return withoutPassword(user);
        });

        server.route("/user/resetPassword", p -> {
            String phone = p.get("phone");
            if (!verified.remove(phone)) {
                throw StandInServer.fail("501", "请先验证手机号");
            }
            server.find("users", "mobile", phone).addProperty("password", p.get("password"));
            return "";
        });
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }
}
