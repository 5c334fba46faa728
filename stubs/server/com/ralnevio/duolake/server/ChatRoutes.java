/*
 * Stand-in for the IM server, which can't be had here, and routes of the app's notices. The IM
 * part relays messages between users: /im/send stores a message from one user to another (any
 * known user may send, so a test can write as a seller), /im/receive hands a user the messages
 * sent to them that they have not had yet, with the sender's name and head image.
 */
package com.ralnevio.duolake.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class ChatRoutes {

    static final int NOTIFICATION_PAGE_SIZE = 20;

    static void install(final StandInServer server) {
        final JsonArray messages = server.data.getAsJsonArray("im_messages");
        final JsonArray notifications = server.data.getAsJsonArray("notifications");

        server.route("/im/send", p -> {
            if (server.find("users", "id", p.get("uid")) == null) {
                throw StandInServer.fail("501", "发送者不存在");
            }
            if (server.find("users", "id", p.get("to")) == null) {
                throw StandInServer.fail("502", "接收者不存在");
            }
            String content = p.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw StandInServer.fail("503", "消息内容为空");
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", messages.size() + 1);
            m.addProperty("from", p.get("uid"));
            m.addProperty("to", p.get("to"));
            m.addProperty("msgKey", p.get("msgKey"));
            m.addProperty("content", content);
            m.addProperty("contentType", p.containsKey("contentType") ? Integer.parseInt(p.get("contentType")) : 0);
            m.addProperty("senderType", p.containsKey("senderType") ? Integer.parseInt(p.get("senderType")) : 0);
            m.addProperty("url", p.get("url"));
            m.addProperty("mapping", p.get("mapping"));
            m.addProperty("picture", p.get("picture"));
            m.addProperty("time", System.currentTimeMillis());
            m.addProperty("delivered", false);
            messages.add(m);
            return "";
        });

        server.route("/im/receive", p -> {
            String uid = p.get("uid");
            if (server.find("users", "id", uid) == null) {
                throw StandInServer.fail("501", "用户不存在");
            }
            JsonArray out = new JsonArray();
            for (int i = 0; i < messages.size(); i++) {
                JsonObject m = messages.get(i).getAsJsonObject();
                if (!m.get("to").getAsString().equals(uid) || m.get("delivered").getAsBoolean()) {
                    continue;
                }
                m.addProperty("delivered", true);
                JsonObject sender = server.find("users", "id", m.get("from").getAsString());
                JsonObject msg = new JsonObject();
                msg.add("msgKey", m.get("msgKey"));
                msg.add("senderId", m.get("from"));
                msg.add("senderName", sender.get("nickname"));
                msg.add("senderIcon", sender.get("headimage"));
                msg.add("senderType", m.get("senderType"));
                msg.add("content", m.get("content"));
                msg.add("contentType", m.get("contentType"));
                msg.add("picture", m.get("picture"));
                msg.add("url", m.get("url"));
                msg.add("mapping", m.get("mapping"));
                msg.add("time", m.get("time"));
                out.add(msg);
            }
            return out;
        });

        server.route("/system/notifications", p -> {
            int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 0;
            JsonArray out = new JsonArray();
            for (int i = notifications.size() - 1 - page * NOTIFICATION_PAGE_SIZE;
                    i >= 0 && out.size() < NOTIFICATION_PAGE_SIZE; i--) {
                out.add(notifications.get(i));
            }
            return out;
        });
    }
}
