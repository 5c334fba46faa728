/*
 * Turns tappable home-screen items (ads, services, shortcuts, recommended products) into
 * navigation, either by starting an Activity directly or by sending a broadcast whose action
 * string a receiver elsewhere listens for. The ad, service and shortcut entry points each
 * normalise their mapping the same way: a string id becomes an int, or 0 if it is not all digits,
 * and a parent-id list becomes an int array, or null if it is empty. They then hand off to
 * dispatchShortcut, which picks a target from the type string "1" to "12". Within each type, id
 * greater than 0 usually means a detail screen and id 0 means a list, optionally filtered by
 * parent ids. Recommended products use their own numeric type switch, and a few targets first pass
 * through a stored-login check.
 */
package com.ralnevio.duolake.activity.item.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.FindShopsDetailsActivity;
import com.ralnevio.duolake.activity.ForumDetailActivity;
import com.ralnevio.duolake.activity.ForumSortActivity;
import com.ralnevio.duolake.activity.HouseDetailActivity;
import com.ralnevio.duolake.activity.HouseListActivity;
import com.ralnevio.duolake.activity.IntegralShoppingMallActivity;
import com.ralnevio.duolake.activity.LoginActivity;
import com.ralnevio.duolake.activity.NewsLocalActivity;
import com.ralnevio.duolake.activity.NewsdetailsActivity;
import com.ralnevio.duolake.activity.ProdDetailsActivity;
import com.ralnevio.duolake.activity.RedPacketMainActivity;
import com.ralnevio.duolake.activity.UsedDetailActivity;
import com.ralnevio.duolake.activity.UsedListActivity;
import com.ralnevio.duolake.activity.UsedSortListActivity;
import com.ralnevio.duolake.activity.WebViewActivity;
import com.ralnevio.duolake.activity.YellowPageDetailActivity;
import com.ralnevio.duolake.activity.YellowPageMainActivity;
import com.ralnevio.duolake.activity.oneshopping.OneShoppingDetailActivity;
import com.ralnevio.duolake.activity.oneshopping.OneShoppingMainActivity;
import com.ralnevio.duolake.activity.oneshopping.OneShoppingMyWinnerRecordActivity;
import com.ralnevio.duolake.activity.takeaway.TakeAwayMainActivity;
import com.ralnevio.duolake.activity.takeaway.TakeAwayShopMainActivity;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.config.LocationCache;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.LogUtils;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.find.RecommendProdEntity;
import com.ralnevio.duolake.data.home.AppAdvEntity;
import com.ralnevio.duolake.data.home.AppServiceEntity;
import com.ralnevio.duolake.data.home.AppShortcutEntity;
import com.ralnevio.duolake.data.takeaway.TakeAwayOutShopBean;

import java.util.ArrayList;
import java.util.List;

public class ShortcutNavigator {

    /**
     * Requires a non-null itemInfo, and for type 0 a non-null mapping. Type 0 routes by
     * mapping.type, where 1 means goods and 2 means shops. Type 1 opens itemInfo.url in the in-app
     * web page. Any other type, or a mapping type other than 1 or 2, does nothing.
     */
    public static void openRecommendProd(Context context, RecommendProdEntity itemInfo) {
        switch (itemInfo.type) {
            case 0:// mapping
                RecommendProdEntity.Mapping mapping = itemInfo.mapping;
                switch (mapping.type) {
                    case 1: {
                        if (mapping.id > 0) {// ID > 0，打开商品具体详情页面
                            Intent goodIntent = new Intent(context, ProdDetailsActivity.class);
                            // The id travels as a string built by concatenation, so 42 becomes
                            // "42".
                            goodIntent.putExtra(ProdDetailsActivity.PROD_ID_KEY, mapping.id + "");
                            context.startActivity(goodIntent);
                        } else {// ID = 0，打开发现-商品列表页面；ParentID有值则显示ParentID中的内容，并且对ParentID的值进行校验
                            int[] parentIds = mapping.parent_id;
                            // The list case is a broadcast rather than an Activity start, so it
                            // only has an effect if a registered receiver handles this action;
                            // showtype "0" selects the goods list.
                            Intent goodsListIntent = new Intent("csl.find.receive.broadcast");
                            goodsListIntent.putExtra("intent.showtype", "0");
                            if (parentIds != null && parentIds.length > 0) {
                                // The parent ids are attached only when non-empty, so the receiver
                                // sees the extra as absent rather than as an empty array.
                                goodsListIntent.putExtra("intent.parentId", parentIds);
                            }
                            context.sendBroadcast(goodsListIntent);
                        }
                        break;
                    }
                    case 2: {
                        if (mapping.id > 0) {// ID > 0，打开店铺具体详情页面；ParentID无意义
                            Intent shopIntent = new Intent(context, FindShopsDetailsActivity.class);
                            // The shop detail screen reads the literal key "shop_id" here, not a
                            // constant.
                            shopIntent.putExtra("shop_id", mapping.id + "");
                            context.startActivity(shopIntent);
                        } else {// ID = 0，打开发现-商家列表页面；ParentID有值则显示ParentID中的内容，并且对ParentID的值进行校验
                            int[] parentIds = mapping.parent_id;
                            Intent shopListIntent = new Intent("csl.find.receive.broadcast");
                            // The same broadcast as the goods case; only showtype "1" tells the
                            // receiver to show shops.
                            shopListIntent.putExtra("intent.showtype", "1");
                            if (parentIds != null && parentIds.length > 0) {
                                shopListIntent.putExtra("intent.parentId", parentIds);
                            }

                            context.sendBroadcast(shopListIntent);
                        }
                        break;
                    }
                }
                break;
            case 1:// url
                // Both null and the literal text "[]" count as no link, so neither opens a page.
                if (itemInfo.url != null && !itemInfo.url.equals("[]") /* 这个也算判空 */) {
                    openWebPage(context, itemInfo.url, itemInfo.name);
                }
                break;
        }
    }

    /**
     * Returns silently when the mapping is null or its type is empty. The id is parsed only when
     * it is non-empty and all digits: "15" gives 15, while "-3" or "abc" gives 0, which downstream
     * means a list rather than a detail. A digit string beyond int range, such as "99999999999",
     * makes Integer.valueOf throw.
     */
    public static void openAdvMapping(Context context, AppAdvEntity.Mapping mapping) {
        if (mapping == null) {
            return;
        }
        String type = mapping.getType();
        List<Integer> p = mapping.getParent_id();
        if (StringUtils.isEmpty(type)) {
            return;
        }
        int id = !TextUtils.isEmpty(mapping.getId()) && TextUtils.isDigitsOnly(mapping.getId()) ? Integer
                .valueOf(mapping.getId()) : 0;
        // parentIds stays null for both a null and an empty list, so dispatchShortcut treats the
        // two alike. A null element in the list would throw while unboxing.
        int[] parentIds = null;
        if (p != null && p.size() > 0) {
            parentIds = new int[p.size()];
            for (int i = 0; i < p.size(); i++) {
                parentIds[i] = p.get(i);
            }
        }
        dispatchShortcut(context, type, id, parentIds);
    }

    /**
     * Performs the same normalisation as openAdvMapping, but for service entities, so changes to
     * one should be mirrored in the other two.
     */
    public static void openServiceMapping(Context context, AppServiceEntity.Mapping mapping) {
        if (mapping == null) {
            return;
        }
        String type = mapping.getType();
        ArrayList<Integer> p = mapping.getParent_id();
        if (StringUtils.isEmpty(type)) {
            return;
        }
        int id = !TextUtils.isEmpty(mapping.getId()) && TextUtils.isDigitsOnly(mapping.getId()) ? Integer
                .valueOf(mapping.getId()) : 0;
        int[] parentIds = null;
        if (p != null && p.size() > 0) {
            parentIds = new int[p.size()];
            for (int i = 0; i < p.size(); i++) {
                parentIds[i] = p.get(i);
            }
        }
        dispatchShortcut(context, type, id, parentIds);
    }

    /**
     * Performs the same normalisation as openAdvMapping and openServiceMapping, but for shortcut
     * entities.
     */
    public static void openShortcutMapping(Context context, AppShortcutEntity.Mapping mapping) {
        if (mapping == null) {
            return;
        }
        String type = mapping.getType();
        ArrayList<Integer> p = mapping.getParent_id();
        if (StringUtils.isEmpty(type)) {
            return;
        }
        int id = !TextUtils.isEmpty(mapping.getId()) && TextUtils.isDigitsOnly(mapping.getId()) ? Integer
                .valueOf(mapping.getId()) : 0;
        int[] parentIds = null;
        if (p != null && p.size() > 0) {
            parentIds = new int[p.size()];
            for (int i = 0; i < p.size(); i++) {
                parentIds[i] = p.get(i);
            }
        }
        dispatchShortcut(context, type, id, parentIds);
    }

    /**
     * A coordinate of exactly (0, 0) is treated as unknown. The target is checked first, then the
     * cached current position, and each failure shows its own toast and stops. On success it
     * builds a directions URL from the cached position to the target and opens it in the in-app
     * web page.
     */
    public static void openDirections(Context context, String title, double targetLatitude, double targetLongitude) {
        if (targetLatitude == 0 && targetLongitude == 0) {
            ViewInject.toast(context.getString(R.string.toast_gps_null));
            return;
        }
        if (LocationCache.latitude == 0 && LocationCache.longitude == 0) {
            ViewInject.toast(context.getString(R.string.toast_gps_has_no_start));
            return;
        }
        // The positional arguments are %1 from-longitude, %2 from-latitude, %3 to-longitude and %4
        // to-latitude. The doubles become text by concatenation, so 31.2 becomes "31.2".
        String url = String.format(
                "http://www.directions.example/wweb_8/direction.php?flongitude=%1$s&flatitude=%2$s&tlongitude=%3$s&tlatitude=%4$s",
                LocationCache.longitude + "", LocationCache.latitude + "", targetLongitude + "",
                targetLatitude + "");
        openWebPage(context, url, title);
    }

    /**
     * A single Intent is reused, and each branch sets either an action (then broadcasts) or a
     * class (then starts it). An unrecognised type does nothing. Because the public callers only
     * produce ids of 0 or more, the id > 0 and id == 0 tests split every call between them.
     */
    private static void dispatchShortcut(Context context, String type, int id, int... parentIds) {
        Intent intent = new Intent();
        // Goods: even the detail screen is reached by broadcast, with the id sent as a string.
        if (type.equalsIgnoreCase("1")) {
            if (id > 0) {
                intent.setAction("csl.shortcuts.good.detail.jump.broadcast");
                intent.putExtra("intent.detailId", String.valueOf(id));
            } else {
                intent.setAction("csl.shortcuts.find.jump.broadcast");
                intent.putExtra("intent.showtype", "0");
                if (parentIds != null) {
                    intent.putExtra("intent.parentId", parentIds);
                }
            }
            context.sendBroadcast(intent);

        } else if (type.equalsIgnoreCase("2")) {
            // The find-list action is set first and is replaced only in the detail branch below.
            intent.setAction("csl.shortcuts.find.jump.broadcast");
            if (id == 0 && parentIds != null && parentIds.length > 0) {
                intent.putExtra("intent.showtype", "1");
                intent.putExtra("intent.parentId", parentIds);
            } else if (id == 0) {
                intent.putExtra("intent.showtype", "1");
            } else {
                intent.setAction("csl.shortcuts.shop.detail.jump.broadcast");
                intent.putExtra("intent.detailId", String.valueOf(id));
            }
            context.sendBroadcast(intent);

        } else if (type.equalsIgnoreCase("3")) {
            // Yellow pages receive only the first parent id, and as a string; any further ids are
            // dropped.
            if (id == 0 && parentIds != null && parentIds.length > 0) {
                intent.setClass(context, YellowPageMainActivity.class);
                intent.putExtra("intent.parentId", String.valueOf(parentIds[0]));
            } else if (id == 0) {
                intent.setClass(context, YellowPageMainActivity.class);
            } else {
                intent.setClass(context, YellowPageDetailActivity.class);
                intent.putExtra("intent.detailId", String.valueOf(id));
            }
            context.startActivity(intent);

        } else if (type.equalsIgnoreCase("4")) {
            // News follows the same pattern as yellow pages: the first parent id as a string, or
            // no filter at all.
            if (id == 0 && parentIds != null && parentIds.length > 0) {
                intent.setClass(context, NewsLocalActivity.class);
                intent.putExtra("intent.parentId", String.valueOf(parentIds[0]));
            } else if (id == 0) {
                intent.setClass(context, NewsLocalActivity.class);
            } else {
                intent.setClass(context, NewsdetailsActivity.class);
                intent.putExtra("intent.detailId", String.valueOf(id));
            }
            context.startActivity(intent);

        } else if (type.equalsIgnoreCase("5")) {
            // A forum with neither an id nor parents is not an Activity start: it sends a
            // broadcast for a receiver to act on.
            if (id > 0) {
                intent.setClass(context, ForumDetailActivity.class);
                intent.putExtra("intent.detailId", String.valueOf(id));
                context.startActivity(intent);
            } else {
                if (id == 0 && parentIds != null && parentIds.length > 0) {
                    intent.setClass(context, ForumSortActivity.class);
                    intent.putExtra("intent.parentId", String.valueOf(parentIds[0]));
                    context.startActivity(intent);
                } else {
                    intent.setAction("csl.shortcuts.forum.jump.broadcast");
                    context.sendBroadcast(intent);
                }
            }
        } else if (type.equalsIgnoreCase("6")) {
            if (id > 0) {
                intent.setClass(context, ProdDetailsActivity.class);
                intent.putExtra("intent.detailId", String.valueOf(id));
                // Marks the product screen as entered from the points mall rather than from the
                // ordinary goods detail path.
                intent.putExtra(ProdDetailsActivity.WHERE_COME_IN, ProdDetailsActivity.JIFEN_COME);
                context.startActivity(intent);
            } else {
                if (id == 0 && parentIds != null && parentIds.length > 0) {
                    intent.setClass(context, IntegralShoppingMallActivity.class);
                    // showtype is put as an int 0 here, unlike the string values used in the
                    // broadcasts.
                    intent.putExtra("intent.showtype", 0);
                    intent.putExtra("intent.parentId", parentIds);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, IntegralShoppingMallActivity.class);
                    // Without parents the mall still receives an array, holding the single value
                    // 0.
                    intent.putExtra("intent.parentId", new int[] { 0 });
                    context.startActivity(intent);
                }
            }

        } else if (type.equalsIgnoreCase("7")) {
            if (id > 0) {
                intent.setClass(context, HouseDetailActivity.class);
                intent.putExtra("intent.detailId", String.valueOf(id));
                context.startActivity(intent);
            } else {
                if (id == 0 && parentIds != null && parentIds.length > 0) {
                    intent.setClass(context, HouseListActivity.class);
                    // The whole parent array is passed to the house list; in the following branch
                    // it may be null.
                    intent.putExtra("intent.parentId", parentIds);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, HouseListActivity.class);
                    intent.putExtra("intent.parentId", parentIds);
                    context.startActivity(intent);
                }
            }

        } else if (type.equalsIgnoreCase("8")) {
            LogUtils.debug("TAG", "二手市场: " + id + " , " + parentIds);
            if (id > 0) {
                intent.setClass(context, UsedDetailActivity.class);
                intent.putExtra("intent.detailId", String.valueOf(id));
                context.startActivity(intent);
            } else {
                if (id == 0 && parentIds != null && parentIds.length > 0) {
                    intent.setClass(context, UsedListActivity.class);
                    intent.putExtra("intent.parentId", parentIds);
                    context.startActivity(intent);
                } else {
                    // 直接跳到二手市场列表页面
                    intent.setClass(context, UsedSortListActivity.class);
                    context.startActivity(intent);
                }
            }
        } else if (type.equalsIgnoreCase("9")) {
            // The red-packet screen is reached only when logged in; otherwise ensureLoggedIn has
            // already opened login instead.
            if (ensureLoggedIn(context)) {
                intent.setClass(context, RedPacketMainActivity.class);
                context.startActivity(intent);
            }
        } else if (type.equalsIgnoreCase("10")) {
            // 一元夺宝

            if (id > 0) {
                intent.setClass(context, OneShoppingDetailActivity.class);
                // The key is the one the detail screen reads.
                intent.putExtra(OneShoppingDetailActivity.KEY_ID, String.valueOf(id));
                context.startActivity(intent);
            } else {
                intent.setClass(context, OneShoppingMainActivity.class);
                context.startActivity(intent);
            }
        } else if (type.equalsIgnoreCase("11")) {
            // 一元夺宝的-中奖记录

            if (ensureLoggedIn(context)) {
                intent.setClass(context, OneShoppingMyWinnerRecordActivity.class);
                context.startActivity(intent);
            }
        } else if (type.equalsIgnoreCase("12")) {
            // 外卖

            if (id > 0) {
                // The takeaway shop screen expects a shop object, so one is built with only its id
                // filled in.
                TakeAwayOutShopBean shop = new TakeAwayOutShopBean();
                shop.id = id;
                intent.putExtra("item_key", shop);
                intent.setClass(context, TakeAwayShopMainActivity.class);
                context.startActivity(intent);
            } else {
                intent.setClass(context, TakeAwayMainActivity.class);
                if (parentIds != null && parentIds.length > 0) {
                    // Only the first parent id is passed, as an int under "type_id".
                    intent.putExtra("type_id", parentIds[0]);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Always sets shareflag to true and passes the title under "name", so every page opened this
     * way gets the same flags.
     */
    public static void openWebPage(Context context, String uri, String name) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("uri_key", uri);
        intent.putExtra("name", name);
        intent.putExtra("shareflag", true);
        context.startActivity(intent);
    }

    /**
     * Unrelated to item routing: it broadcasts the given connectivity flag on its own action for a
     * listening receiver.
     */
    public static void broadcastNetworkState(Context context, boolean available) {
        Intent netIntent = new Intent();
        netIntent.setAction("csl.main.receiver.main_network");
        netIntent.putExtra("intent.network", available);
        context.sendBroadcast(netIntent);
    }

    /**
     * Login is judged solely by whether a LoginBean is stored under "APP_USER_KEY". If none is
     * found, the login screen is started and false is returned, so the caller skips its target,
     * and nothing here reopens that target after login.
     */
    private static boolean ensureLoggedIn(Context context) {
        LoginBean userEntity = BaseApplication.getInstance().getUserPreference()
                .getObject("APP_USER_KEY");
        if (userEntity == null) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        } else {
            return true;
        }
    }
}
