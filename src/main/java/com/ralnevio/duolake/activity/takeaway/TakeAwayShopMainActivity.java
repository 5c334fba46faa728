/*
 * Shows one shop's goods with counts kept in a per-shop cart store on the device, and starts an
 * order from the goods chosen. initWidget reads the shop from the intent and builds the list with
 * this activity as the handler for each row's minus and plus. It also registers
 * orderSuccessReceiver, which onDestroy unregisters, and initDataFromThread then asks for the
 * shop's details. The reply to request 5641 replaces shopBean and rebuilds goodsList with the
 * stored cart counts merged in. Every later change to a count goes through widgetClick, which
 * writes the cart store and calls showCart to redraw.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.takeaway.TakeAwayGoodsAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.database.TakeawayShopcartDB;
import com.ralnevio.duolake.data.helper.TakeAwayRequestHelper;
import com.ralnevio.duolake.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.duolake.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.duolake.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.duolake.utils.NumberUtils;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.titlebar.TitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A takeaway shop ("item_key": the shop, perhaps only its id): its goods from the server with
 * the counts of its cart on the device; minus and plus change the cart, and the order button
 * takes the chosen goods to the order screen. An order placed in this shop empties the counts.
 */
public class TakeAwayShopMainActivity extends BaseActivity {

    @BindView(id = R.id.lv_goods)
    private ListView goodsLv;
    @BindView(id = R.id.tv_cart_total)
    private TextView cartTotalTv;
    @BindView(id = R.id.tv_go_order, click = true)
    private TextView goOrderTv;

    /**
     * Kept so the title can be replaced by the name the server returns.
     */
    private TitleBarBuilder titleBar;
    private TakeAwayOutShopBean shopBean;
    /**
     * Shared with the adapter; each entry's goods_number holds its count as a decimal string.
     */
    private final List<TakeAwaySubEntity> goodsList = new ArrayList<TakeAwaySubEntity>();
    private TakeAwayGoodsAdapter mGoodsAdapter;

    private final BroadcastReceiver orderSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a broadcast whose shopid extra matches this shop's id clears the counts. Only
            // the counts in memory are set to zero; the cart store is not written here.
            if (String.valueOf(shopBean.id).equals(
                    intent.getStringExtra("com.ralnevio.duolake.takeaway.ordersuccess.data.shopid"))) {
                for (TakeAwaySubEntity goods : goodsList) {
                    goods.goods_number = "0";
                }
                showCart();
            }
        }
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_shop_main);
    }

    @Override
    public void initWidget() {
        shopBean = (TakeAwayOutShopBean) getIntent().getSerializableExtra("item_key");
        // A shop passed with no name gets an empty title until the details arrive.
        titleBar = TitleBars.createTextOnlyTitleBar(this, shopBean.name == null ? "" : shopBean.name);
        mGoodsAdapter = new TakeAwayGoodsAdapter(this, goodsList, this);
        goodsLv.setAdapter(mGoodsAdapter);
        IntentFilter filter = new IntentFilter("com.ralnevio.duolake.takeaway.ordersuccess.broadcast");
        // From API level 33 the receiver is registered as not exported, so other apps' broadcasts
        // do not reach it; older levels use the plain registration.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(orderSuccessReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(orderSuccessReceiver, filter);
        }
    }

    @Override
    public void initDataFromThread() {
        TakeAwayRequestHelper.outShopDetail(this, shopBean.id);
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        super.dispatchNetResponse(code, requestId, body, ext);
        if (requestId == 5641) {
            if (!"500".equals(code)) {
                ViewInject.toast(String.valueOf(ext));
                return;
            }
            // The server's shop replaces the one from the intent, so later orders and the shop id
            // check use the server's version.
            shopBean = (TakeAwayOutShopBean) ext;
            titleBar.setTitle(shopBean.name);
            // Reads the stored cart lines of this shop, keyed by the shop's id as a string.
            List<TakeAwaySubEntity> cart = TakeawayShopcartDB.getInstance(this).queryAll(String.valueOf(shopBean.id));
            goodsList.clear();
            if (shopBean.goods != null) {
                for (TakeAwaySubEntity goods : shopBean.goods) {
                    goods.goods_number = "0";
                    // Each goods takes the count of the stored line with the same goods_id, or 0
                    // if none matches; if several lines match, the last one wins.
                    for (TakeAwaySubEntity inCart : cart) {
                        if (inCart.goods_id == goods.goods_id) {
                            goods.goods_number = inCart.goods_number;
                        }
                    }
                    goodsList.add(goods);
                }
            }
            showCart();
        }
    }

    /** Shows the counts and the cart's total. */
    private void showCart() {
        // Sums count times price over all goods through NumberUtils: 2 at 12.5 and 1 at 3 make 28.
        double total = 0;
        for (TakeAwaySubEntity goods : goodsList) {
            total = NumberUtils.add(total, NumberUtils.multiply(Integer.parseInt(goods.goods_number), goods.goods_price));
        }
        cartTotalTv.setText("共￥" + NumberUtils.stripTrailingZero("" + total));
        mGoodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goods_minus:
            case R.id.tv_goods_plus:
                // The tag of a minus or plus view is read as the row's index in goodsList.
                TakeAwaySubEntity goods = goodsList.get((Integer) v.getTag());
                int count = Integer.parseInt(goods.goods_number) + (v.getId() == R.id.tv_goods_plus ? 1 : -1);
                // A minus at 0 would give -1 and is ignored, so counts never go below zero; there
                // is no upper limit.
                if (count >= 0) {
                    goods.goods_number = "" + count;
                    // Each change is saved to the cart store at once, so reopening the shop
                    // restores the counts through the detail reply.
                    TakeawayShopcartDB.getInstance(this).save(String.valueOf(shopBean.id), goods);
                    showCart();
                }
                break;
            case R.id.tv_go_order:
                List<TakeAwaySubEntity> chosen = new ArrayList<TakeAwaySubEntity>();
                for (TakeAwaySubEntity item : goodsList) {
                    if (Integer.parseInt(item.goods_number) > 0) {
                        // Only the id, name, price and count of each chosen goods are copied,
                        // which leaves the list's own entries untouched.
                        TakeAwaySubEntity line = new TakeAwaySubEntity();
                        line.goods_id = item.goods_id;
                        line.goods_name = item.goods_name;
                        line.goods_price = item.goods_price;
                        line.goods_number = item.goods_number;
                        chosen.add(line);
                    }
                }
                if (chosen.isEmpty()) {
                    ViewInject.toast("请先选择商品!");
                    return;
                }
                TakeAwayCommitOrderEntity entity = new TakeAwayCommitOrderEntity();
                // The order carries the shop as last loaded, which is the server's version once
                // request 5641 has answered.
                entity.shopInfoBean = shopBean;
                entity.buySubList = chosen;
                Intent intent = new Intent(this, TakeAwayCommitOrderActivity.class);
                intent.putExtra(TakeAwayCommitOrderActivity.TAKE_AWAY_ORDER_INFO, entity);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initWidget.
        unregisterReceiver(orderSuccessReceiver);
    }
}
