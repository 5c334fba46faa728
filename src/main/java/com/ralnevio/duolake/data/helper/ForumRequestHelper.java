package com.ralnevio.duolake.data.helper;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.BaseFragment;
import com.ralnevio.duolake.base.NetRequest;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.forum.ForumBean;
import com.ralnevio.duolake.data.forum.ForumDetailEntity;
import com.ralnevio.duolake.data.forum.PublishImgItem;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Requests of the forum: posts, boards, publishing, deletes and moderators. kind 1 is a post,
 * 2 a comment (reply).
 */
public class ForumRequestHelper {

    /**
     * Built once and shared by every call whose reply is a list of posts. The anonymous TypeToken
     * subclass is what lets Gson keep the List element type after erasure.
     */
    private static final Type FORUM_LIST = new TypeToken<List<ForumBean>>() {
    }.getType();

    public static void getRecommendForum(BaseFragment fragment) {
        NetRequest.post(fragment, 16385, "/forum/recommend", FORUM_LIST);
    }

    /**
     * One page of a board's posts; sort 1 newest, 2 hottest, 3 elite.
     */
    public static void getForumList(BaseFragment fragment, int typeId, int sort, int page) {
        // typeId, sort and page are passed on unchecked, so nothing here keeps sort within 1 to 3.
        NetRequest.post(fragment, 16386, "/forum/list", FORUM_LIST, "type_id", typeId, "sort", sort, "page", page);
    }

    /**
     * The post with its first comments; the stored user's id tells whether it is collected.
     */
    public static void getForumDetail(BaseActivity activity, String forumId) {
        // With no stored user, uid is sent as null instead of failing here.
        LoginBean user = activity.mUserPreference.getObject("APP_USER_KEY");
        NetRequest.post(activity, 16387, "/forum/detail", ForumDetailEntity.class, "id", forumId,
                "uid", user == null ? null : user.id);
    }

    /**
     * Creates a post; the pictures are named here and uploaded afterwards.
     */
    public static void bbsFourmCreate(BaseActivity activity, int typeId, String userId, String title, String content,
            String address, String latitude, String longitude, List<PublishImgItem> images) {
        // The picture names are joined with commas: urls "a.jpg" and "b.jpg" give "a.jpg,b.jpg",
        // and an empty list gives an empty string. images must not be null, or the loop throws.
        StringBuilder names = new StringBuilder();
        for (PublishImgItem image : images) {
            names.append(names.length() > 0 ? "," : "").append(image.getUrl());
        }
        NetRequest.post(activity, 16388, "/forum/create", null, "type_id", typeId, "uid", userId, "title", title,
                "content", content, "address", address, "latitude", latitude, "longitude", longitude,
                "images", names.toString());
    }

    /**
     * Shows a post whose pictures have all been uploaded.
     */
    public static void bbsForumPublish(BaseActivity activity, int forumId, int userId) {
        // Call this only after every picture named in the create request has been uploaded.
        NetRequest.post(activity, 16389, "/forum/publish", null, "id", forumId, "uid", userId);
    }

    /**
     * The user's posts (type 1) or the posts the user replied to (type 2).
     */
    public static void myForumList(BaseActivity activity, String userId, String bbsTypeId, int type) {
        NetRequest.post(activity, 16390, "/forum/myList", FORUM_LIST, "uid", userId, "bbs_type_id", bbsTypeId,
                "type", type);
    }

    public static void myCollectionForumList(BaseActivity activity, String userId, int page, int type) {
        // This reply comes under 1793, not in the 16385 run of the other forum calls, so its
        // screen must match on that code.
        NetRequest.post(activity, 1793, "/forum/myCollect", FORUM_LIST, "uid", userId, "page", page, "type", type);
    }

    public static void deleteMyForum(BaseActivity activity, String userId, String id, int kind) {
        // kind says whether id is a post (1) or a comment (2).
        NetRequest.post(activity, 16391, "/forum/deleteMine", null, "uid", userId, "id", id, "kind", kind);
    }

    public static void forumAdminDelete(BaseActivity activity, String id, String userId, int kind) {
        // Both overloads answer under 262160, so an activity and a handler match the same code.
        NetRequest.post(activity, 262160, "/forum/adminDelete", null, "id", id, "uid", userId, "kind", kind);
    }

    /**
     * A moderator's delete answered to a Handler (message 262160).
     */
    public static void forumAdminDelete(Context context, String id, String userId, int kind, Handler handler) {
        NetRequest.post(handler, 262160, "/forum/adminDelete", null, "id", id, "uid", userId, "kind", kind);
    }

    /**
     * Sets (concept 1) or clears (0) a post's recommend (state 1) or top (state 2) mark; the
     * handler gets message 262161.
     */
    public static void forumAdminConfig(Context context, String forumId, String userId, int state, int concept,
            Handler handler) {
        NetRequest.post(handler, 262161, "/forum/adminConfig", null, "id", forumId, "uid", userId, "state", state,
                "concept", concept);
    }

    public static void applyForumAdmin(BaseActivity activity, String typeId, String userId, String trueName,
            String telephone, String message) {
        // trueName and telephone go out as "name" and "phone".
        NetRequest.post(activity, 16392, "/forum/applyAdmin", null, "type_id", typeId, "uid", userId,
                "name", trueName, "phone", telephone, "message", message);
    }

    public static void forumPersonalModerator(String userId, BaseFragment fragment) {
        // The fragment comes second here, unlike in the other calls.
        NetRequest.post(fragment, 16393, "/forum/moderator", null, "uid", userId);
    }
}
