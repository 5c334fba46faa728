/*
 * Wraps each house-rental endpoint as one static call that hands its parameters, in name/value
 * pairs, to NetRequest.post together with a request code and the type to read the reply into. Each
 * call targets a BaseActivity, which gets the answer under that request code.
 */
package com.ralnevio.duolake.data.helper;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.NetRequest;
import com.ralnevio.duolake.data.house.HouseDetailBean;
import com.ralnevio.duolake.data.house.HouseListItemBean;

import java.util.List;

/**
 * Requests of the house rentals: a page of the list (filtered, or one user's houses), one
 * house, publish and delete. A null filter is left out.
 */
public class HouseRequestHelper {

    /**
     * The filters are passed as strings, so empty text and null are different values.
     */
    public static void getHouseList(BaseActivity activity, String uid, int page, String maxRent, String minRent,
            String room, String hall, String identity, String district, String community) {
        // The anonymous TypeToken subclass keeps the generic type List<HouseListItemBean>, which a
        // plain class literal cannot express.
        NetRequest.post(activity, 524289, "/house/list", new TypeToken<List<HouseListItemBean>>() {
        }.getType(), "uid", uid, "page", page, "maxRent", maxRent, "minRent", minRent, "room", room, "hall", hall,
                "identity", identity, "district", district, "community", community);
    }

    /**
     * Also sends a page number, so repeated calls with higher pages fetch further parts of the
     * detail.
     */
    public static void getHouseDetail(BaseActivity activity, String houseId, int page) {
        NetRequest.post(activity, 524290, "/house/detail", HouseDetailBean.class, "id", houseId, "page", page);
    }

    public static void publishHouse(BaseActivity activity, String uid, String title, String rent, String room,
            String roomName, String identity, String orientation, String decoration, String community, String content,
            String contact, String mobile) {
        // Passes null as the reply type, so the answer is not read into a bean.
        NetRequest.post(activity, 524291, "/house/publish", null, "uid", uid, "title", title, "rent", rent, "room",
                room, "room_name", roomName, "identity", identity, "orientation", orientation, "decoration", decoration, "community",
                community, "content", content, "contact", contact, "mobile", mobile);
    }

    public static void deleteHouse(BaseActivity activity, String uid, String houseId) {
        // Needs the user's id as well as the house's, so the delete is tied to one user.
        NetRequest.post(activity, 524293, "/house/delete", null, "uid", uid, "id", houseId);
    }
}
