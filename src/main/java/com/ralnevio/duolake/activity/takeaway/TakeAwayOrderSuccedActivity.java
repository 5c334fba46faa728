/*
 * Shows the paid order passed in under the "entity" extra: its goods list with a total item count,
 * the order and paid amounts, an optional coupon line and a list of flags. initWidget fills every
 * view once from that entity. The two buttons leave this page for either the order list or the
 * takeaway main screen, and both finish it.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.takeaway.OrderDetailAdapter;
import com.ralnevio.duolake.adapter.takeaway.TypeFlagAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.takeaway.TakeAwayOrderInfoEntity;
import com.ralnevio.duolake.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.duolake.utils.HtmlTextUtils;
import com.ralnevio.duolake.utils.NumberUtils;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.IListView;

/**
 * 外卖 -- 生成订单 -- 支付成功页面
 */
public class TakeAwayOrderSuccedActivity extends BaseActivity {

	@BindView(id = R.id.lv_order_number)
	private IListView orderNumberLv;
	@BindView(id = R.id.lv_flag_info)
	private IListView flagInfoLv;
	// 查看订单
	@BindView(id = R.id.tv_look_order, click = true)
	private TextView lookOrderTv;
	// 继续逛逛
	@BindView(id = R.id.tv_continue_look, click = true)
	private TextView continueLookTv;
	// 订单详情
	@BindView(id = R.id.tv_order_details)
	private TextView orderDetailsTv;
	// 订单总计
	@BindView(id = R.id.tv_order_total)
	private TextView orderTotalTv;
	// 实付款
	@BindView(id = R.id.tv_actual_payment)
	private TextView actualPaymentTv;
	// 满100返30代金券,下次消费可用
	@BindView(id = R.id.tv_reach_money)
	private TextView reachMoneyTv;
	private OrderDetailAdapter mODShopAdapter;
	private TypeFlagAdapter mTypeFlagAdapter;
	/**
	 * Must be present in the launching intent, because initWidget reads its fields directly.
	 */
	private TakeAwayOrderInfoEntity orderInfoEntity;

	@Override
	public void initWidget() {
		TitleBars.createOrderPageTitleBar(this);
		orderInfoEntity = (TakeAwayOrderInfoEntity) getIntent()
				.getSerializableExtra("entity");

		if (orderInfoEntity.subEntityList != null) {
			mODShopAdapter = new OrderDetailAdapter(this,
					orderInfoEntity.subEntityList);
			orderNumberLv.setAdapter(mODShopAdapter);

			// Each goods_number is parsed with Integer.valueOf and added up, so a non-numeric
			// value throws NumberFormatException; for example, "2" and "3" give (5个商品).
			int count = 0;
			for (TakeAwaySubEntity subEntity : orderInfoEntity.subEntityList) {
				count += Integer.valueOf(subEntity.goods_number);
			}
			orderDetailsTv.setText(Html.fromHtml(HtmlTextUtils.buildColoredText(
					"订单详情\t", "(" + count + "个商品)",
					getResources().getColor(R.color.order_price))));
		}
		// 订单总计
		if (!TextUtils.isEmpty(orderInfoEntity.total_fee)) {

			orderTotalTv.setText(Html.fromHtml(HtmlTextUtils.buildColoredText(
					"订单总计\t",
					NumberUtils.stripTrailingZero(orderInfoEntity.total_fee)
							+ "元", getResources().getColor(R.color.order_price))));
		}
		// 实付款
		if (!TextUtils.isEmpty(orderInfoEntity.actual_fee)) {
			actualPaymentTv.setText(Html.fromHtml(HtmlTextUtils
					.buildColoredText(
							"实付款\t",
							NumberUtils
									.stripTrailingZero(orderInfoEntity.actual_fee)
									+ "元", getResources().getColor(
									R.color.order_price))));
		}

		// Worked example: total_fee "250", return_cost 100, return_money 30 and return_money_max
		// 50 give floor(250/100) = 2. Then 30 × 2 = 60 exceeds 50, so the count drops to
		// floor(50/30) = 1, and the line reads 满100返30元优惠券1张.
		if (orderInfoEntity.coupon_count == 0) {

			reachMoneyTv.setVisibility(View.GONE);
		} else if (Double.valueOf(orderInfoEntity.total_fee) > orderInfoEntity.return_cost) {
			int couponCount = 0;
			// 返几
			couponCount = (int) Math.floor(Double.valueOf(orderInfoEntity.total_fee)
					/ orderInfoEntity.return_cost);
			// The coupon count is capped by return_money_max, e.g. return_money 30, count 4, max 100
			// gives floor(100/30) = 3.
			if (orderInfoEntity.return_money * couponCount > orderInfoEntity.return_money_max) {
				couponCount = (int) Math.floor(orderInfoEntity.return_money_max
						/ orderInfoEntity.return_money);
			}
			// The threshold shown is return_cost times the final count, so it follows the capped
			// count rather than the bare return_cost.
			reachMoneyTv.setText("满"
					+ NumberUtils
							.stripTrailingZero(orderInfoEntity.return_cost * couponCount
									+ "")
					+ "返"
					+ NumberUtils
							.stripTrailingZero(orderInfoEntity.return_money
									+ "") + "元优惠券" + couponCount + "张" + ",下次购买即可使用!");
		}
		if (orderInfoEntity.typeFlagList != null) {

			mTypeFlagAdapter = new TypeFlagAdapter(this,
					orderInfoEntity.typeFlagList);
			flagInfoLv.setAdapter(mTypeFlagAdapter);
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_order_succed_main);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.tv_look_order:
			Bundle bundle = new Bundle();
			// Opens the order list on tab 2; finish() removes this page so that Back from the list
			// does not return here.
			bundle.putInt(TakeAwayOrderListActivity.TAKEAWAY_ORDER_TYPE, 2);
			showActivity(TakeAwayOrderSuccedActivity.this,
					TakeAwayOrderListActivity.class, bundle);
			finish();
			break;
		case R.id.tv_continue_look:

			// Finishing here as well keeps the success page out of the back stack.
			showActivity(TakeAwayOrderSuccedActivity.this,
					TakeAwayMainActivity.class);
			finish();
			break;

		default:
			break;
		}
	}

}
