package com.ralnevio.duolake.data.helper;

import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.NetRequest;
import com.ralnevio.duolake.data.find.CommentEntity;

import java.util.List;

/**
 * Requests shared by several areas: collect an item, its comments and report a share. type 1 is a product,
 * 5 a forum post, 8 a red packet, 10 a one-yuan draw.
 */
public class CommonRequestHelper {

    public static void collection(BaseActivity activity, int id, int type, String uid) {
        // Each request carries its own code (here 1795) so replies can be told apart. Reusing a
        // code would mix them up. The null type leaves the reply unparsed.
        NetRequest.post(activity, 1795, "/common/collect", null, "uid", uid, "type", type, "id", id);
    }

    /**
     * One page (10) of the comments on an item.
     */
    public static void getCommentList(BaseActivity activity, String id, int type, int page) {
        // The anonymous TypeToken subclass keeps the List<CommentEntity> element type at runtime,
        // which Gson needs to build CommentEntity items.
        NetRequest.post(activity, 8, "/common/commentList", new TypeToken<List<CommentEntity>>() {
        }.getType(), "id", id, "type", type, "page", page);
    }

    /**
     * Posts a comment on an item; answered with 7.
     */
    public static void submitComment(BaseActivity activity, String id, int type, String uid, String content) {
        NetRequest.post(activity, 7, "/common/comment", null, "id", id, "type", type, "uid", uid, "content", content);
    }

    /**
     * Reports a finished share; the handler gets message 1 with a NetStatus.
     */
    public static void share(BaseActivity activity, String uid, int type, String id, Handler handler) {
        // The reply goes to the handler as message 1, not to the activity.
        NetRequest.post(handler, 1, "/common/share", null, "uid", uid, "type", type, "id", id);
    }
}
