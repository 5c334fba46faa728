/*
 * Shows a four-tab order list in which each tab stands for a status number from 1 to 4. Selecting
 * a tab recolors the tabs and swaps in a new order fragment for that number. The starting tab
 * comes from the launching intent, and taps on the tabs go through widgetClick. A result with code
 * 1010 from another screen jumps to a tab chosen by its "code" extra. All three paths go through
 * setSelectStatus, the only place that sets orderFragment.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.fragment.OrderFragmentFactory;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.BaseFragment;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.util.LogUtils;
import com.ralnevio.duolake.utils.TitleBars;

/**
 * 外卖 -- 各类订单
 */
public class TakeAwayOrderListActivity extends BaseActivity {

	/**
	 * Each tab view is bound with click = true so that taps reach widgetClick; in declaration
	 * order they stand for status 1 to 4.
	 */
	@BindView(id = R.id.tv_tobepay, click = true)
	private TextView tobepayTv;
	@BindView(id = R.id.tv_tobesend, click = true)
	private TextView tobesendTv;
	@BindView(id = R.id.tv_tobereceiver, click = true)
	private TextView tobereceiver;
	@BindView(id = R.id.tv_finish, click = true)
	private TextView finishTv;
	private BaseFragment orderFragment;
	/**
	 * Intent extra key for the starting tab; initWidget falls back to tab 1 when the extra is
	 * absent.
	 */
	public static final String TAKEAWAY_ORDER_TYPE = "take_type";

	private void setSelectStatus(int statusType) {
		// 选中项底部显示的指示条
		Drawable selectShape = getResources().getDrawable(
				R.drawable.takeaway_all_title_select_shape);
		// setCompoundDrawables draws a drawable only if its bounds are already set, so the
		// indicator is sized to its minimum size before it is attached to a tab.
		selectShape.setBounds(0, 0, selectShape.getMinimumWidth(),
				selectShape.getMinimumHeight());
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Each case paints the chosen tab red_e9 with the indicator beneath it and resets the
		// other three to gray_61 with no drawable; any other number leaves the tabs unchanged, but
		// the fragment below is still replaced.
		switch (statusType) {
		case 1:
			tobepayTv.setTextColor(getResources().getColor(R.color.red_e9));
			tobesendTv.setTextColor(getResources().getColor(R.color.gray_61));
			tobereceiver.setTextColor(getResources().getColor(R.color.gray_61));
			finishTv.setTextColor(getResources().getColor(R.color.gray_61));

			tobepayTv.setCompoundDrawables(null, null, null, selectShape);
			tobesendTv.setCompoundDrawables(null, null, null, null);
			tobereceiver.setCompoundDrawables(null, null, null, null);
			finishTv.setCompoundDrawables(null, null, null, null);
			break;
		case 2:
			tobepayTv.setTextColor(getResources().getColor(R.color.gray_61));
			tobesendTv.setTextColor(getResources().getColor(R.color.red_e9));
			tobereceiver.setTextColor(getResources().getColor(R.color.gray_61));
			finishTv.setTextColor(getResources().getColor(R.color.gray_61));

			tobepayTv.setCompoundDrawables(null, null, null, null);
			tobesendTv.setCompoundDrawables(null, null, null, selectShape);
			tobereceiver.setCompoundDrawables(null, null, null, null);
			finishTv.setCompoundDrawables(null, null, null, null);
			break;
		case 3:
			tobepayTv.setTextColor(getResources().getColor(R.color.gray_61));
			tobesendTv.setTextColor(getResources().getColor(R.color.gray_61));
			tobereceiver.setTextColor(getResources().getColor(R.color.red_e9));
			finishTv.setTextColor(getResources().getColor(R.color.gray_61));

			tobepayTv.setCompoundDrawables(null, null, null, null);
			tobesendTv.setCompoundDrawables(null, null, null, null);
			tobereceiver.setCompoundDrawables(null, null, null, selectShape);
			finishTv.setCompoundDrawables(null, null, null, null);
			break;
		case 4:
			tobepayTv.setTextColor(getResources().getColor(R.color.gray_61));
			tobesendTv.setTextColor(getResources().getColor(R.color.gray_61));
			tobereceiver.setTextColor(getResources().getColor(R.color.gray_61));
			finishTv.setTextColor(getResources().getColor(R.color.red_e9));

			tobepayTv.setCompoundDrawables(null, null, null, null);
			tobesendTv.setCompoundDrawables(null, null, null, null);
			tobereceiver.setCompoundDrawables(null, null, null, null);
			finishTv.setCompoundDrawables(null, null, null, selectShape);
			break;
		default:

			break;
		}

		// 切换fragment
		int orderStatus = OrderFragmentFactory.OrderStatus.getDefault();
		orderFragment = OrderFragmentFactory.createFragment(orderStatus);
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_ORDER_STATUS", statusType);
		orderFragment.setArguments(bundle);
		ft.replace(R.id.flayout_vessel, orderFragment);
		// Unlike commit(), commitAllowingStateLoss does not throw once the activity state has been
		// saved, which can happen when it is called from onActivityResult; the switch may then be
		// lost if the activity is recreated.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TitleBars.createTakeawayOrderTitleBar(this);
		int type = getIntent().getIntExtra(TAKEAWAY_ORDER_TYPE, 1);
		setSelectStatus(type);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, not requestCode, so any screen started from here that
		// returns 1010 drives the tab change.
		switch (resultCode) {
		case 1010:
			// Bundle.getInt returns 0 for a missing key, so a reply without "code" falls to the
			// last branch: 1 opens tab 4, 2 opens tab 1, and anything else opens tab 3.
			int isComplete = data.getExtras().getInt("code");
			LogUtils.print("TAG", "isComplete: " + isComplete);
			if (isComplete == 1) {
				setSelectStatus(4);
			} else if (isComplete == 2) {
				setSelectStatus(1);
			} else {
				setSelectStatus(3);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_order_main);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {

		case R.id.tv_tobepay:
			setSelectStatus(1);
			break;
		case R.id.tv_tobesend:

			setSelectStatus(2);
			break;
		case R.id.tv_tobereceiver:

			setSelectStatus(3);
			break;
		case R.id.tv_finish:

			setSelectStatus(4);
			break;
		default:
			break;
		}
	}

}
