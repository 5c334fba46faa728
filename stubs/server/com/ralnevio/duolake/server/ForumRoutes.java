/*
 * Stand-in server routes of the forum: recommended posts, a board's list, a post's detail and
 * comments, publishing with picture upload, deletes, moderator applications and actions, the
 * user's own lists and reports. Posts and comments share one id sequence.
 */
package com.ralnevio.duolake.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class ForumRoutes {

    static final int PAGE_SIZE = 10;
    /** Points and experience a new post earns its author. */
    static final int POST_POINTS = 2;
    static final int POST_EMPIRIC = 1;
    /** Posts of a day that earn them; a later post's reply carries its id only. */
    static final int REWARDED_POSTS_A_DAY = 3;

    static void install(final StandInServer server) {
        final JsonArray posts = server.data.getAsJsonArray("forumPosts");
        final JsonArray comments = server.data.getAsJsonArray("forumComments");
        final JsonArray uploads = server.data.getAsJsonArray("forumUploads");
        final int[] recommendCursor = {0};

        server.route("/forum/recommend", p -> {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonElement e : posts) {
                JsonObject post = e.getAsJsonObject();
                if (published(post) && post.get("recommend").getAsInt() == 1) {
                    found.add(post);
                }
            }
            sortNewest(found);
            // each call gives the next batch ("换一批"), wrapping round
            if (recommendCursor[0] >= found.size()) {
                recommendCursor[0] = 0;
            }
            int from = recommendCursor[0];
            recommendCursor[0] += PAGE_SIZE;
            return beans(server, found.subList(from, Math.min(found.size(), from + PAGE_SIZE)));
        });

        server.route("/forum/list", p -> {
            int typeId = Integer.parseInt(p.get("type_id"));
            int sort = Integer.parseInt(p.get("sort"));
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonElement e : posts) {
                JsonObject post = e.getAsJsonObject();
                if (published(post) && post.get("type_id").getAsInt() == typeId
                        && (sort != 3 || post.get("isTop").getAsInt() == 1)) {
                    found.add(post);
                }
            }
            if (sort == 2) {
                Collections.sort(found, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return b.get("click_count").getAsInt() - a.get("click_count").getAsInt();
                    }
                });
            } else {
                sortNewest(found);
            }
            return beans(server, page(found, Integer.parseInt(p.get("page"))));
        });

        server.route("/forum/detail", p -> {
            JsonObject post = find(posts, p.get("id"));
            if (post == null || !published(post)) {
                throw StandInServer.fail("501", "帖子不存在");
            }
            post.addProperty("click_count", post.get("click_count").getAsInt() + 1);
            JsonObject detail = bean(server, post);
            detail.addProperty("id", post.get("id").getAsInt());
            JsonObject user = server.find("users", "id", post.get("userid").getAsString());
            detail.addProperty("sex", user == null || !user.has("sex") ? 0 : user.get("sex").getAsInt());
            detail.addProperty("city", user == null || !user.has("city") ? "" : user.get("city").getAsString());
            String uid = p.get("uid");
            boolean collected = uid != null
                    && CommonRoutes.indexOf(server.data.getAsJsonArray("collections"), uid, "5", p.get("id")) >= 0;
            detail.addProperty("collect_flag", collected ? "1" : "0");
            detail.add("comments", toArray(page(commentsOf(comments, p.get("id"), "4"), 0)));
            return detail;
        });

        server.route("/common/commentList", p -> toArray(
                page(commentsOf(comments, p.get("id"), p.get("type")), Integer.parseInt(p.get("page")))));

        server.route("/common/comment", p -> {
            JsonObject user = server.find("users", "id", p.get("uid"));
            if (user == null) {
                throw StandInServer.fail("501", "请先登录");
            }
            String content = p.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw StandInServer.fail("501", "评论内容不能为空");
            }
            JsonObject post = find(posts, p.get("id"));
            if (post == null) {
                throw StandInServer.fail("501", "帖子不存在");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", String.valueOf(nextId(posts, comments)));
            comment.addProperty("post_id", p.get("id"));
            comment.addProperty("type", p.get("type"));
            comment.addProperty("userid", user.get("id").getAsString());
            comment.addProperty("nickname", user.get("nickname").getAsString());
            comment.addProperty("headimage", user.has("headimage") ? user.get("headimage").getAsString() : "");
            comment.addProperty("content", content);
            comment.addProperty("time", now());
            comments.add(comment);
            return comment;
        });

        server.route("/forum/create", p -> {
            JsonObject user = server.find("users", "id", p.get("uid"));
            if (user == null) {
                throw StandInServer.fail("501", "请先登录");
            }
            if (empty(p.get("title"))) {
                throw StandInServer.fail("501", "标题不能为空");
            }
            JsonArray images = new JsonArray();
            if (!empty(p.get("images"))) {
                for (String name : p.get("images").split(",")) {
                    images.add(name);
                }
            }
            if (empty(p.get("content")) && images.size() == 0) {
                throw StandInServer.fail("501", "内容不能为空");
            }
            int typeId = Integer.parseInt(p.get("type_id"));
            int today = 0;
            for (JsonElement e : posts) {
                JsonObject old = e.getAsJsonObject();
                if (old.get("userid").getAsString().equals(user.get("id").getAsString())
                        && old.get("creation_time").getAsString().startsWith(now().substring(0, 10))) {
                    today++;
                }
            }
            JsonObject post = new JsonObject();
            int id = nextId(posts, comments);
            post.addProperty("id", String.valueOf(id));
            post.addProperty("type_id", typeId);
            post.addProperty("userid", user.get("id").getAsInt());
            post.addProperty("title", p.get("title"));
            post.addProperty("content", p.get("content") == null ? "" : p.get("content"));
            post.addProperty("address", p.get("address"));
            post.addProperty("latitude", p.get("latitude"));
            post.addProperty("longitude", p.get("longitude"));
            post.addProperty("creation_time", now());
            post.addProperty("click_count", 0);
            post.addProperty("isTop", 0);
            post.addProperty("recommend", 0);
            post.add("images", images);
            // a post with pictures shows once its pictures are uploaded and it is published
            post.addProperty("published", images.size() == 0);
            posts.add(post);
            JsonObject msg = new JsonObject();
            msg.addProperty("id", id);
            if (today < REWARDED_POSTS_A_DAY) {
                user.addProperty("score", (user.has("score") ? user.get("score").getAsInt() : 0) + POST_POINTS);
                user.addProperty("empiric", (user.has("empiric") ? user.get("empiric").getAsInt() : 0) + POST_EMPIRIC);
                msg.addProperty("add_jifen", String.valueOf(POST_POINTS));
                msg.addProperty("add_empiric", POST_EMPIRIC);
            }
            return msg;
        });

        server.route("/forum/publish", p -> {
            JsonObject post = find(posts, p.get("id"));
            if (post == null || post.get("userid").getAsInt() != Integer.parseInt(p.get("uid"))) {
                throw StandInServer.fail("501", "帖子不存在");
            }
            for (JsonElement name : post.getAsJsonArray("images")) {
                if (findBy(uploads, "img_name", name.getAsString()) == null) {
                    throw StandInServer.fail("501", "图片未上传");
                }
            }
            post.addProperty("published", true);
            return "";
        });

        // the picture upload answers "1" in plain text, as the upload task reads it
        server.rawRoute("/uploadify.php", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            String reply;
            synchronized (server) {
                reply = storeUpload(uploads, body, exchange.getRequestHeaders().getFirst("Content-Type"));
            }
            StandInServer.send(exchange, 200, reply.getBytes("UTF-8"));
        });

        // the uploaded pictures, at the addresses the posts' beans give
        server.rawRoute("/uploads/", exchange -> {
            JsonObject upload;
            synchronized (server) {
                upload = findBy(uploads, "img_name", exchange.getRequestURI().getPath().substring(9));
            }
            StandInServer.send(exchange, upload == null ? 404 : 200, upload == null ? new byte[0]
                    : upload.get("bytes").getAsString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        });

        server.route("/forum/deleteMine", p -> {
            String uid = p.get("uid");
            String id = p.get("id");
            JsonObject post = find(posts, id);
            if ("1".equals(p.get("kind"))) {
                if (post == null || !String.valueOf(post.get("userid").getAsInt()).equals(uid)) {
                    throw StandInServer.fail("501", "只能删除自己的帖子");
                }
                removePost(posts, comments, post);
                return "";
            }
            // a reply: the user's comment of this id, or the user's comments on the post of this id
            boolean removed = false;
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject c = comments.get(i).getAsJsonObject();
                boolean match = post != null ? c.get("post_id").getAsString().equals(id) : c.get("id").getAsString().equals(id);
                if (match && c.get("userid").getAsString().equals(uid)) {
                    comments.remove(i);
                    removed = true;
                }
            }
            if (!removed) {
                throw StandInServer.fail("501", "只能删除自己的回复");
            }
            return "";
        });

        server.route("/forum/adminDelete", p -> {
            String id = p.get("id");
            if ("1".equals(p.get("kind"))) {
                JsonObject post = find(posts, id);
                if (post == null) {
                    throw StandInServer.fail("501", "帖子不存在");
                }
                checkModerator(server, p.get("uid"), post);
                removePost(posts, comments, post);
                return "";
            }
            JsonObject comment = findBy(comments, "id", id);
            if (comment == null) {
                throw StandInServer.fail("501", "评论不存在");
            }
            checkModerator(server, p.get("uid"), find(posts, comment.get("post_id").getAsString()));
            comments.remove(comment);
            return "";
        });

        server.route("/forum/adminConfig", p -> {
            JsonObject post = find(posts, p.get("id"));
            if (post == null) {
                throw StandInServer.fail("501", "帖子不存在");
            }
            checkModerator(server, p.get("uid"), post);
            int concept = Integer.parseInt(p.get("concept"));
            post.addProperty("1".equals(p.get("state")) ? "recommend" : "isTop", concept);
            return "";
        });

        server.route("/forum/applyAdmin", p -> {
            JsonObject user = server.find("users", "id", p.get("uid"));
            if (user == null) {
                throw StandInServer.fail("501", "请先登录");
            }
            int status = user.has("moderator_status") ? user.get("moderator_status").getAsInt() : -1;
            if (status == 0 || status == 1) {
                throw StandInServer.fail("501", "已提交过申请");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("uid", p.get("uid"));
            apply.addProperty("type_id", p.get("type_id"));
            apply.addProperty("name", p.get("name"));
            apply.addProperty("phone", p.get("phone"));
            apply.addProperty("message", p.get("message"));
            server.data.getAsJsonArray("forumApplies").add(apply);
            user.addProperty("moderator_status", 0);
            user.addProperty("moderator_remark", "");
            return "";
        });

        server.route("/forum/moderator", p -> {
            JsonObject user = server.find("users", "id", p.get("uid"));
            if (user == null) {
                throw StandInServer.fail("501", "用户不存在");
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("status", user.has("moderator_status") ? user.get("moderator_status").getAsInt() : -1);
            msg.addProperty("remark", user.has("moderator_remark") ? user.get("moderator_remark").getAsString() : "");
            return msg.toString();
        });

        server.route("/forum/myList", p -> {
            String uid = p.get("uid");
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonElement e : posts) {
                JsonObject post = e.getAsJsonObject();
                boolean mine = "1".equals(p.get("type"))
                        ? String.valueOf(post.get("userid").getAsInt()).equals(uid)
                        : repliedBy(comments, post.get("id").getAsString(), uid);
                if (published(post) && mine) {
                    found.add(post);
                }
            }
            sortNewest(found);
            return beans(server, found);
        });

        server.route("/forum/myCollect", p -> {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonElement e : server.data.getAsJsonArray("collections")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("uid").getAsString().equals(p.get("uid")) && c.get("type").getAsString().equals(p.get("type"))) {
                    JsonObject post = find(posts, c.get("id").getAsString());
                    if (post != null) {
                        found.add(post);
                    }
                }
            }
            return beans(server, page(found, Integer.parseInt(p.get("page"))));
        });

        server.route("/system/report", p -> {
            String phone = p.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw StandInServer.fail("501", "手机号码错误");
            }
            if ("0".equals(p.get("type")) && find(posts, p.get("report_id")) == null) {
                throw StandInServer.fail("501", "帖子不存在");
            }
            JsonObject report = new JsonObject();
            report.addProperty("type", p.get("type"));
            report.addProperty("report_type", p.get("report_type"));
            report.addProperty("report_id", p.get("report_id"));
            report.addProperty("content", p.get("content"));
            report.addProperty("phone", phone);
            server.data.getAsJsonArray("reports").add(report);
            return "";
        });
    }

    private static void checkModerator(StandInServer server, String uid, JsonObject post) throws StandInServer.Reply {
        JsonObject user = server.find("users", "id", uid);
        if (user == null || !user.has("moderator_status") || user.get("moderator_status").getAsInt() != 1
                || post == null || user.get("bbs_type_id").getAsInt() != post.get("type_id").getAsInt()) {
            throw StandInServer.fail("501", "没有管理权限");
        }
    }

    private static void removePost(JsonArray posts, JsonArray comments, JsonObject post) {
        posts.remove(post);
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).getAsJsonObject().get("post_id").getAsString().equals(post.get("id").getAsString())) {
                comments.remove(i);
            }
        }
    }

    private static boolean repliedBy(JsonArray comments, String postId, String uid) {
        for (JsonElement e : comments) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("post_id").getAsString().equals(postId) && c.get("userid").getAsString().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> commentsOf(JsonArray comments, String postId, String type) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : comments) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("post_id").getAsString().equals(postId) && c.get("type").getAsString().equals(type)) {
                found.add(c);
            }
        }
        return found;
    }

    /** The post as the app reads a ForumBean: counts as text, the board's name, the author. */
    private static JsonObject bean(StandInServer server, JsonObject post) {
        JsonObject bean = post.deepCopy();
        bean.remove("published");
        String id = post.get("id").getAsString();
        bean.addProperty("click_count", post.get("click_count").getAsString());
        bean.addProperty("comment_count", String.valueOf(
                commentsOf(server.data.getAsJsonArray("forumComments"), id, "4").size()));
        int collects = 0;
        for (JsonElement e : server.data.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            if ("5".equals(c.get("type").getAsString()) && id.equals(c.get("id").getAsString())) {
                collects++;
            }
        }
        bean.addProperty("collect_count", String.valueOf(collects));
        for (JsonElement e : server.data.getAsJsonObject("home").getAsJsonArray("mForumCategory")) {
            if (e.getAsJsonObject().get("id").getAsInt() == post.get("type_id").getAsInt()) {
                bean.addProperty("type_name", e.getAsJsonObject().get("title").getAsString());
            }
        }
        JsonObject user = server.find("users", "id", post.get("userid").getAsString());
        if (user != null) {
            bean.addProperty("nickname", user.get("nickname").getAsString());
            bean.addProperty("headimage", user.has("headimage") ? user.get("headimage").getAsString() : "");
            bean.addProperty("level_pic", user.has("level_pic") ? user.get("level_pic").getAsString() : "");
        }
        JsonArray urls = new JsonArray();
        for (JsonElement name : post.getAsJsonArray("images")) {
            urls.add(server.address() + "/uploads/" + name.getAsString());
        }
        bean.add("images", urls);
        bean.add("true_images", urls);
        return bean;
    }

    private static JsonArray beans(StandInServer server, List<JsonObject> posts) {
        JsonArray out = new JsonArray();
        for (JsonObject post : posts) {
            out.add(bean(server, post));
        }
        return out;
    }

    private static String storeUpload(JsonArray uploads, byte[] body, String contentType) {
        String boundary = contentType == null ? null : contentType.replaceAll(".*boundary=", "");
        if (boundary == null) {
            return "0";
        }
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        JsonObject upload = new JsonObject();
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            if (headers.contains("name=\"Filedata\"")) {
                upload.addProperty("size", value.length());
                upload.addProperty("bytes", value);
            } else if (headers.contains("name=\"img_name\"")) {
                upload.addProperty("img_name", value);
            } else if (headers.contains("name=\"thumbnail_name\"")) {
                upload.addProperty("thumbnail_name", value);
            }
        }
        if (!upload.has("img_name") || !upload.has("size") || upload.get("size").getAsInt() == 0) {
            return "0";
        }
        uploads.add(upload);
        return "1";
    }

    private static List<JsonObject> page(List<JsonObject> all, int page) {
        int from = Math.min(all.size(), page * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    /** Newest first, with the posts set on top before the others. */
    private static void sortNewest(List<JsonObject> list) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int top = b.get("isTop").getAsInt() - a.get("isTop").getAsInt();
                return top != 0 ? top : b.get("id").getAsInt() - a.get("id").getAsInt();
            }
        });
    }

    private static boolean published(JsonObject post) {
        return post.get("published").getAsBoolean();
    }

    private static JsonObject find(JsonArray posts, String id) {
        return findBy(posts, "id", id);
    }

    private static JsonObject findBy(JsonArray records, String field, String value) {
        for (JsonElement e : records) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int nextId(JsonArray posts, JsonArray comments) {
        int max = 0;
        for (JsonElement e : posts) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        for (JsonElement e : comments) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }
}
