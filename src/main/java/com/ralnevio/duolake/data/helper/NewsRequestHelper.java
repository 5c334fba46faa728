package com.ralnevio.duolake.data.helper;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.NetRequest;
import com.ralnevio.duolake.data.NewsBean;

import java.util.List;

/**
 * Local news: a page of stories of one category (orderType 2 newest first, 3 hottest first;
 * pages of 10 from 0) and one story by its id.
 */
public class NewsRequestHelper {

    public static void getNewsList(BaseActivity activity, int type, int orderType, int page) {
        // orderType is passed on unchecked, so values other than 2 or 3 reach the server as they
        // are.
        NetRequest.post(activity, 4112, "/news/list", new TypeToken<List<NewsBean>>() {
        }.getType(), "type", type, "order_type", orderType, "page", page);
    }

    public static void getNewsDetail(BaseActivity activity, String id) {
        // The story comes back in the same NewsBean as a list entry.
        NetRequest.post(activity, 4113, "/news/detail", NewsBean.class, "id", id);
    }
}
