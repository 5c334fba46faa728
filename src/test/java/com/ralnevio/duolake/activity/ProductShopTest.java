/*
 * Tests the product screens against the test server, using the helpers of ShopTestCase. Each test
 * opens a detail, shop or mall screen, reads its views or clicks them, and then checks either the
 * text shown, the activity the screen asked to start, or the record the server now holds. A detail
 * screen is opened in one of three entry modes through product(): normal, flash-buy or points. The
 * points mode is reached by sending a shortcut mapping through ShortcutNavigator and opening the
 * intent it started. The tests that write cart or collection records log in user 1 first, while
 * the others only read the seeded data.
 */
package com.ralnevio.duolake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.item.home.ShortcutNavigator;
import com.ralnevio.duolake.data.home.AppAdvEntity;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProductShopTest extends ShopTestCase {

    /**
     * Waits for mProdShopDetailsEntity because the screen fills its views only after that entity
     * arrives, so a text read before it is set would see empty views.
     */
    private ProdDetailsActivity open(Intent intent) throws Exception {
        ProdDetailsActivity prod = start(ProdDetailsActivity.class, intent);
        waitUntil(() -> prod.mProdShopDetailsEntity != null);
        return prod;
    }

    @Test
    public void detailShowsTheModeItWasOpenedIn() throws Exception {
        ProdDetailsActivity normal = open(product("1", ProdDetailsActivity.NORMAL_COME));
        assertEquals("湖蟹礼盒", text(normal, R.id.info_title));
        assertEquals("168.00", text(normal, R.id.price_tv));
        assertEquals("198.00元", text(normal, R.id.prime_cost_tv));
        assertEquals("还剩20件", text(normal, R.id.leftCountTv));
        assertEquals("运费10.0元", text(normal, R.id.freeShippingTv));
        assertEquals("湖边老王", text(normal, R.id.discuss_nicke_name));
        assertEquals("更多评论(2)", text(normal, R.id.more_comment_tv));
        assertEquals("湖鲜坊", text(normal, R.id.store_name_tv));
        // The two-button layout is shown in normal mode, and the loop then searches the whole
        // decor view for each bottom-bar word rather than looking up a view id.
        assertEquals(View.VISIBLE, normal.findViewById(R.id.two_btn_layout).getVisibility());
        for (String word : new String[] {"客服", "购物车", "收藏", "分享"}) {
            assertTrue(word, showsWord(normal.getWindow().getDecorView(), word));
        }
        // the product's pictures can't be had: the pager shows the placeholder
        ViewPager pager = normal.findViewById(R.id.shopImageView);
        // The pager's page views are added only after its adapter fills, so the first child must
        // exist before its ImageView can be read.
        waitUntil(() -> pager.getChildCount() > 0);
        // The drawable is compared by the resource it was created from, which is the only way here
        // to tell the placeholder from a loaded picture.
        assertEquals(R.drawable.cs_pub_default_pic,
                shadowOf(((ImageView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0)).getDrawable()).getCreatedFromResId());

        // Product 1 is opened again in flash-buy mode and shows a different price and stock, so
        // the entry mode decides which price and stock fields fill the same views.
        ProdDetailsActivity flash = open(product("1", ProdDetailsActivity.NOWBUY_COME));
        assertEquals("158.00", text(flash, R.id.price_tv));
        assertEquals("还剩38件", text(flash, R.id.leftCountTv));
        assertEquals("立即抢购(还剩38件)", text(flash, R.id.shop_buy_btn_tv));
        flash.findViewById(R.id.shop_buy_btn_tv).performClick();
        // Forty taps against 38 left in stock leave the count at 38, which shows that the plus
        // button stops at the flash stock.
        for (int i = 0; i < 40; i++) {
            flash.popupWindow.getContentView().findViewById(R.id.addImageView).performClick();
        }
        assertEquals("38", flash.buyNumber.getText().toString());

        // A points-mall shortcut sends only "intent.detailId".
        AppAdvEntity.Mapping mapping = new Gson().fromJson("{\"type\":\"6\",\"id\":\"3\"}", AppAdvEntity.Mapping.class);
        // The mapping is handed to the navigator, which starts the points detail.
        // getNextStartedActivity then consumes that intent so it can be opened as a real screen.
        ShortcutNavigator.openAdvMapping(flash, mapping);
        Intent shortcut = shadowOf(flash).getNextStartedActivity();
        ProdDetailsActivity points = open(shortcut);
        assertEquals("多湖帆布袋", text(points, R.id.info_title));
        // In points mode the money_symbol_tv view holds the points price instead of a currency
        // amount.
        assertEquals("500", text(points, R.id.money_symbol_tv));
        assertEquals("积分购买(还剩100件)", text(points, R.id.shop_buy_btn_tv));

        // The device location is set before product 4 opens, so its shipping line shows a distance
        // rather than a fee.
        locate(30.2794, 120.155);
        ProdDetailsActivity visit = open(product("4", ProdDetailsActivity.NORMAL_COME));
        assertEquals("600m之内", text(visit, R.id.freeShippingTv));
        // The GPS icon starts the navigation screen, and only the class of the started intent is
        // checked.
        visit.findViewById(R.id.address_gps_iv).performClick();
        assertEquals(SimpleGPSNaviActivity.class.getName(),
                shadowOf(visit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void specPopupChecksChoiceStockAndCountThenAddsToCart() throws Exception {
        // The cart is kept on the server per user, so a login is needed before anything is added.
        logInUser1();
        ProdDetailsActivity prod = open(product("1", ProdDetailsActivity.NORMAL_COME));
        prod.findViewById(R.id.add_cart_iv).performClick();
        View pop = prod.popupWindow.getContentView();
        // Tapping minus at 1 leaves 1, which is the lower bound. The 25 taps on plus that follow
        // would reach 26 but stop at 20, the stock shown as left for product 1 in normal mode.
        pop.findViewById(R.id.redImageView).performClick();
        assertEquals("1", prod.buyNumber.getText().toString());
        for (int i = 0; i < 25; i++) {
            pop.findViewById(R.id.addImageView).performClick();
        }
        assertEquals("20", prod.buyNumber.getText().toString());

        // Dropping the choice for attribute "12" leaves the selection incomplete, so submit shows
        // a toast and adds nothing.
        prod.checkAttrMap.remove("12");
        pop.findViewById(R.id.submit_tv).performClick();
        waitForToast("请选择要购买的商品属性!");

        // Choosing option 1 of row 1 fills attribute "12" again. The server's cart line then holds
        // 20 items with "11" set to "111" and "12" set to "122".
        option(pop, 1, 1).performClick();
        pop.findViewById(R.id.submit_tv).performClick();
        waitForToast("添加购物车成功!");
        // The cart badge shows the number just added, which is 20.
        assertEquals("20", text(prod, R.id.cart_number_tv));
        JsonObject line = server.find("cart", "uid", "1");
        assertEquals(20, line.get("number").getAsInt());
        assertEquals("{\"11\":[\"111\"],\"12\":[\"122\"]}", line.get("attrs").toString());

        // Product 5 has no stock, so submitting from the buy-now popup shows the sold-out toast
        // instead of going on.
        ProdDetailsActivity soldOut = open(product("5", ProdDetailsActivity.NORMAL_COME));
        soldOut.findViewById(R.id.now_buy_iv).performClick();
        soldOut.popupWindow.getContentView().findViewById(R.id.submit_tv).performClick();
        waitForToast("该商品已售完!");
    }

    /** The option view at index of the popup's attribute row. */
    private static View option(View pop, int row, int index) {
        // Each child of dynamicAddLayout is one attribute row, and that row's
        // displayChildViewGroup holds its option views in order.
        ViewGroup rows = pop.findViewById(R.id.dynamicAddLayout);
        // A row or index that is out of range makes getChildAt return null, and the click in the
        // calling test then fails.
        return ((ViewGroup) rows.getChildAt(row).findViewById(R.id.displayChildViewGroup)).getChildAt(index);
    }

    @Test
    public void collectThenUncollectFlipsTheIconAndTheServersRecord() throws Exception {
        // Collecting writes a record on the server per user, so user 1 is logged in first.
        logInUser1();
        ProdDetailsActivity prod = open(product("1", ProdDetailsActivity.NORMAL_COME));
        ImageView icon = prod.findViewById(R.id.display_collect_img);
        // The first tap collects. The icon switches to the collected drawable and the server gains
        // a collection record with id "1".
        icon.performClick();
        waitForToast(prod.getString(R.string.toast_collect_success));
        assertEquals(R.drawable.cs_pro_collection_collected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("1", server.find("collections", "uid", "1").get("id").getAsString());

        // The collections list loads from the server, so its single row confirms that the record
        // is readable from the user's side.
        MineCollectActivity collects = start(MineCollectActivity.class, null);
        ListView list = collects.findViewById(R.id.collect_list);
        waitUntil(() -> list.getCount() == 1);
        assertEquals("[商品] 湖蟹礼盒", list.getAdapter().getItem(0));

        // The second tap on the same icon removes the collection. The icon returns to its selector
        // drawable and the server record is gone.
        icon.performClick();
        waitForToast("取消收藏成功");
        assertEquals(R.drawable.cs_pro_collection_selector, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertNull(server.find("collections", "uid", "1"));

        // The product is collected a third time so that removal can then be tested from the
        // collections list instead of the icon.
        icon.performClick();
        waitForToast(prod.getString(R.string.toast_collect_success));
        collects = start(MineCollectActivity.class, null);
        ListView again = collects.findViewById(R.id.collect_list);
        waitUntil(() -> again.getCount() == 1);
        // The long-click listener is called directly with a null view, which opens the confirm
        // dialog. The dialog's sure button then deletes both the row and the server record.
        again.getOnItemLongClickListener().onItemLongClick(again, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
        waitUntil(() -> again.getCount() == 0);
        assertNull(server.find("collections", "uid", "1"));
    }

    @Test
    public void introGraphicAndCommentScreens() throws Exception {
        ProdDetailsActivity prod = open(product("1", ProdDetailsActivity.NORMAL_COME));
        prod.findViewById(R.id.product_introduce_tv).performClick();
        // next() checks that the click started ProdIntroduceActivity and then starts that screen
        // with the same intent.
        ProdIntroduceActivity intro = next(prod, ProdIntroduceActivity.class);
        assertTrue(text(intro, R.id.prod_introduce_tv).startsWith("多湖清水大闸蟹"));

        prod.findViewById(R.id.look_graphic_details_tv).performClick();
        ProdGraphicDetailsActivity graphic = next(prod, ProdGraphicDetailsActivity.class);
        assertEquals(1, ((ListView) graphic.findViewById(R.id.prod_graphic_lv)).getCount());

        prod.findViewById(R.id.more_comment_tv).performClick();
        ProdDetailsCommentActivity comments = next(prod, ProdDetailsCommentActivity.class);
        // PullToRefreshList wraps the real ListView, so its count is read through getRefreshView.
        ListView list = ((PullToRefreshList) comments.findViewById(R.id.comment_list))
                .getRefreshView();
        waitUntil(() -> list.getCount() == 2);
        assertEquals("全部评论(2)", text(comments, R.id.comment_count_tv));
    }

    @Test
    public void shopListOpensAShopWithItsProducts() throws Exception {
        RecommendShopListActivity shops = start(RecommendShopListActivity.class, null);
        ListView list = ((PullToRefreshList) shops.findViewById(R.id.recommend_shop_list))
                .getRefreshView();
        waitUntil(() -> list.getCount() == 3);
        // Loading the shop list a second time sets mListHelper.page to 1 while the count stays at
        // 3, so a reload replaces the rows instead of appending a copy.
        shops.getRCShopList();
        waitUntil(() -> shops.mListHelper.page == 1);
        assertEquals(3, list.getCount());
        list.performItemClick(null, 0, 0);
        FindShopsDetailsActivity shop = next(shops, FindShopsDetailsActivity.class);
        // The shop's name fills in after its data arrives, and only then is the product grid, with
        // 2 items, checked.
        waitUntil(() -> "湖鲜坊".equals(text(shop, R.id.shop_name)));
        assertEquals(2, ((GridView) shop.findViewById(R.id.shop_products_grid)).getCount());

        // The mall is given parentId {2} as an int array. Its single item opens a detail for
        // product "2" in points mode.
        IntegralShoppingMallActivity mall = start(IntegralShoppingMallActivity.class,
                new Intent().putExtra("intent.parentId", new int[] { 2 }));
        GridView grid = mall.findViewById(R.id.mall_grid);
        waitUntil(() -> grid.getCount() == 1);
        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(mall).getNextStartedActivity();
        assertEquals("2", detail.getStringExtra(ProdDetailsActivity.PROD_ID_KEY));
        assertEquals(ProdDetailsActivity.JIFEN_COME, detail.getStringExtra(ProdDetailsActivity.WHERE_COME_IN));

        // The home's products shortcut opens the products list, paged as the shop list is.
        server.find("shops", "shopid", "2").addProperty("levelid", 1);
        MainActivity main = start(MainActivity.class, null);
        waitUntil(() -> main.findViewById(R.id.home_shortcut_grid) != null);
        ViewGroup shortcuts = main.findViewById(R.id.home_shortcut_grid);
        waitUntil(() -> shortcuts.getChildCount() > 0);
        // A row that showed a gold shop shows no badge for a level 1 shop.
        ListView home = main.findViewById(R.id.home_shop_list);
        // The view made for row 0, which is the gold shop, is passed back as the convertView for
        // row 1. A GONE badge proves that the adapter resets the badge when it reuses a row.
        View gold = home.getAdapter().getView(0, null, home);
        assertEquals(View.GONE, home.getAdapter().getView(1, gold, home).findViewById(R.id.shop_level_iv).getVisibility());
        shortcuts.getChildAt(0).performClick();
        // The shortcut starts its screen after a delay, so the test peeks without consuming until
        // an intent is queued.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        IntegralShoppingMallActivity products = next(main, IntegralShoppingMallActivity.class);
        assertEquals("商品", text(products, R.id.title_bar_title));
        GridView all = products.findViewById(R.id.mall_grid);
        // The first page brings at least 10 products. An onScroll call that reaches the last item
        // loads the next page, making 11.
        waitUntil(() -> all.getCount() >= 10);
        products.onScroll(all, 0, all.getCount(), all.getCount());
        waitUntil(() -> all.getCount() == 11);
        // Products opened from this list use normal mode, not the points mode used by the mall
        // grid above.
        all.performItemClick(null, 1, 1);
        assertEquals(ProdDetailsActivity.NORMAL_COME,
                shadowOf(products).getNextStartedActivity().getStringExtra(ProdDetailsActivity.WHERE_COME_IN));
    }
}
