package com.ralnevio.duolake.data.helper;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.NetRequest;
import com.ralnevio.duolake.data.yellow.YellowPageBean;

import java.util.List;

/**
 * Yellow pages: a page of entries (pages of 10 from 0) of one category, or of all with a null
 * parentId.
 */
public class YellowPageRequestHelper {

    /**
     * The anonymous TypeToken subclass keeps List<YellowPageBean> past type erasure, so the reply
     * is read as that list and not as raw maps.
     */
    public static void getYellowPageList(BaseActivity activity, String parentId, int page) {
        NetRequest.post(activity, 655361, "/yellow/list", new TypeToken<List<YellowPageBean>>() {
        }.getType(), "parent_id", parentId, "page", page);
    }
}
