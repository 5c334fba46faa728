package com.ralnevio.duolake.data.helper;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.NetRequest;
import com.ralnevio.duolake.data.used.UsedListItemBean;

import java.util.List;

/**
 * Used goods: a page of posts (pages of 10 from 0, newest first), one post, and deleting one of
 * the user's own posts. Null filters are left out of the request.
 */
public class UsedRequestHelper {

    /**
     * @param userId only this user's posts, or null for everyone's
     * @param sortIds comma-separated category ids, or null for every category
     */
    public static void getUsedList(BaseActivity activity, String userId, int page, String sortIds,
            String districtId, String degree, String minPrice, String maxPrice, String keyword) {
        // sortIds such as "3,7" select two categories.
        NetRequest.post(activity, 589825, "/used/list", new TypeToken<List<UsedListItemBean>>() {
        }.getType(), "uid", userId, "page", page, "sort_id", sortIds, "district_id", districtId,
                "degree", degree, "min_price", minPrice, "max_price", maxPrice, "keyword", keyword);
    }

    public static void getUsedDetail(BaseActivity activity, String id) {
        // The detail reuses the list's UsedListItemBean.
        NetRequest.post(activity, 589826, "/used/detail", UsedListItemBean.class, "id", id);
    }

    public static void deleteUsed(BaseActivity activity, String userId, String id) {
        // The owner's id is sent with the post id.
        NetRequest.post(activity, 589829, "/used/delete", null, "uid", userId, "id", id);
    }
}
