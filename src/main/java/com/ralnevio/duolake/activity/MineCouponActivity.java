/*
 * Lists the logged-in user's coupons and, in choosing mode, lets the user pick one to hand back to
 * the caller. initData reads the mode, and initWidget binds the adapter to the shared coupons list
 * and starts the request. dispatchNetResponse then refills that list from the reply. The adapter
 * reads the same list, so notifyDataSetChanged after each refill redraws it. A pick, by a row's
 * button or by the no-coupon text, goes through choose, which sets the result and closes the
 * screen. Without a saved user the screen opens login and closes instead.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.CouponViewHolder;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.CouponBean;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.FindRequestHelper;
import com.ralnevio.duolake.utils.TitleBars;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * My coupons. Opened to choose one for an order ("useCoupon", "KEY_SHOP_ID", "KEY_TYPE",
 * "goodsAmount"), it lists those usable there and answers with result 257 and "coupon" (an empty
 * coupon for none).
 */
public class MineCouponActivity extends BaseActivity {

    @BindView(id = R.id.coupon_list)
    ListView couponList;
    /**
     * Visible only in choosing mode (see initWidget); the click flag routes its taps to
     * widgetClick.
     */
    @BindView(id = R.id.coupon_none_tv, click = true)
    TextView noneTv;

    /**
     * Set once from the "useCoupon" extra and false when it is absent. It decides both the
     * request's filters and whether the pick buttons show.
     */
    private boolean useCoupon;
    /**
     * Owned here and rendered directly by the adapter. Each reply clears and refills it rather
     * than replacing it, so the adapter keeps the same reference.
     */
    private final List<CouponBean> coupons = new ArrayList<CouponBean>();
    private CouponAdapter adapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_mine_coupon);
    }

    @Override
    public void initData() {
        useCoupon = getIntent().getBooleanExtra("useCoupon", false);
    }

    @Override
    public void initWidget() {
        TitleBars.createCouponTitleBar(this);
        noneTv.setVisibility(useCoupon ? View.VISIBLE : View.GONE);
        adapter = new CouponAdapter(couponList);
        couponList.setAdapter(adapter);
        LoginBean user = mUserPreference.getObject("APP_USER_KEY");
        // With no saved user nothing can be requested, so login opens and this screen closes
        // without sending a request.
        if (user == null) {
            showActivity(this, LoginActivity.class);
            finish();
            return;
        }
        showProgressDialog();
        // Choosing mode passes the shop, the type (0 when absent) and the goods amount so the
        // server can narrow the list to that order. Plain mode passes null, 0 and null instead.
        if (useCoupon) {
            FindRequestHelper.getCouponList(this, user.id, getIntent().getStringExtra("KEY_SHOP_ID"),
                    getIntent().getIntExtra("KEY_TYPE", 0), getIntent().getStringExtra("goodsAmount"));
        } else {
            FindRequestHelper.getCouponList(this, user.id, null, 0, null);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void dispatchNetResponse(String status, int requestId, String body, Object ext) {
        super.dispatchNetResponse(status, requestId, body, ext);
        // Any status other than "500" toasts ext and leaves the current list untouched. The
        // request id is not checked, so every response comes through here.
        if (!"500".equals(status)) {
            ViewInject.toast(String.valueOf(ext));
            return;
        }
        // Cleared before parsing, so a reply whose JSON fails to parse ends with an empty list
        // rather than the old one.
        coupons.clear();
        try {
            // The coupons are the "msg" field of the raw body, handed as a string to CouponBean's
            // parser; a null parse result leaves the list empty.
            Object msg = new JSONObject(body).getString("msg");
            List<CouponBean> list = (List<CouponBean>) new CouponBean().parser(msg);
            if (list != null) {
                coupons.addAll(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.coupon_none_tv) {
            choose(new CouponBean());
        }
    }

    /**
     * The caller reads result code 257 and the "coupon" extra; finishing here returns control to
     * it.
     */
    private void choose(CouponBean coupon) {
        Intent data = new Intent();
        data.putExtra("coupon", coupon);
        setResult(257, data);
        finish();
    }

    /** One coupon a row; in choosing mode its button picks it. */
    private class CouponAdapter extends BaseListAdapter<CouponBean> {
        /**
         * One loader serves every row of the list.
         */
        private final ImageLoader imageLoader = new ImageLoader();

        CouponAdapter(ListView listView) {
            super(listView, coupons, R.layout.csl_coupon_item);
        }

        @Override
        public void convert(ViewHolder holder, final CouponBean item, boolean isScrolling) {
            CouponViewHolder vh = new CouponViewHolder(holder);
            vh.nameTv.setText(item.getCoupon_name());
            vh.moneyTv.setText("¥" + item.getMoney());
            vh.descTv.setText(item.getDescription());
            vh.fromTv.setText(item.getAdwords());
            vh.timeTv.setText(item.getFrom_time());
            vh.endTimeTv.setText("有效期至" + item.getTo_time());
            vh.useAreaTv.setText("满" + item.getRequired_money() + "元可用");
            vh.shopNameTv.setText(item.getShopname());
            imageLoader.display(vh.shopIconIv, item.getShoppic(), R.drawable.cs_pub_default_pic);
            // A coupon counts as used when its used time is a non-empty string; null or "" keeps
            // the failure icon hidden.
            boolean used = item.getUsed_time() != null && !item.getUsed_time().isEmpty();
            vh.failureIconIv.setVisibility(used ? View.VISIBLE : View.GONE);
            // Every row gets the button, but it shows only in choosing mode. Its listener captures
            // this row's item, so a tap returns exactly that coupon.
            vh.useBtn.setVisibility(useCoupon ? View.VISIBLE : View.GONE);
            vh.useBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(item);
                }
            });
        }
    }
}
