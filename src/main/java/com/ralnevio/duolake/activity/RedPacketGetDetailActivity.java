/*
 * Shows one red packet: its logo, title, amounts and counts, plus a paged list of the people who
 * took it, with buttons to share it, open its link or open its shop. initData reads the packet id
 * from the launching intent. initViews wires the adapter, pull-to-refresh, title animation and a
 * delayed handler message. initDataFromThread loads the saved user and asks RedPacketHelper for
 * the detail. Replies come back through dispatchNetResponse, which fills the header and feeds
 * updateListView. The paging counter, the shared people list, the detail bean and the user bean
 * are state shared by these methods.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.oneshopping.OneShoppingMainActivity;
import com.ralnevio.duolake.activity.takeaway.TakeAwayShopMainActivity;
import com.ralnevio.duolake.adapter.GetRedPacketPeopleAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.config.AppConfig;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.utils.MoneyFormatUtils;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.RedPacketHelper;
import com.ralnevio.duolake.data.red.GetRedPacketPepoleBean;
import com.ralnevio.duolake.data.red.RedpacketDetailBean;
import com.ralnevio.duolake.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.duolake.utils.ShareHelper;
import com.ralnevio.duolake.utils.UrlBuilder;
import com.ralnevio.duolake.view.EmptyLayout;
import com.ralnevio.duolake.view.IListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class RedPacketGetDetailActivity extends BaseActivity {

	@BindView(id = R.id.redpacket_detail_listview)
	private IListView mIListView;
	@BindView(id = R.id.redpacket_detail_scrollview)
	private PullToRefreshScrollView mPullToRefreshScrollView;
	/**
	 * Filled in initViews from the pull-to-refresh wrapper's inner view, so it is null before
	 * initWidget runs.
	 */
	ScrollView mScrollView;
	@BindView(id = R.id.empty_layout)
	private EmptyLayout mEmptyLayout;

	@BindView(id = R.id.redpacket_detail_logo)
	private ImageView logoImg;
	@BindView(id = R.id.redpacket_detail_title)
	private TextView title;
	@BindView(id = R.id.redpacket_detail_description)
	private TextView description;
	@BindView(id = R.id.redpacket_detail_money)
	private TextView money;

	@BindView(click = true, id = R.id.redpacket_detail_to_one_shopping)
	private TextView to_one_shopping;
	@BindView(click = true, id = R.id.redpacket_detail_my_record)
	private TextView my_record;

	@BindView(id = R.id.redpacket_detail_sum_money)
	private TextView sum_money;
	@BindView(id = R.id.redpacket_detail_get_count)
	private TextView count;
	@BindView(id = R.id.redpacket_detail_not_get_count)
	private TextView not_get_count;

	@BindView(id = R.id.redpacket_detail_money_ll)
	private LinearLayout redpacket_detail_money_ll;

	@BindView(click = true, id = R.id.redpacket_detail_title_back)
	private ImageView back;
	@BindView(click = true, id = R.id.redpacket_detail_share)
	private ImageView redpacket_detail_share;
	@BindView(click = true, id = R.id.redpacket_detail_link)
	private ImageView redpacket_detail_link;
	@BindView(click = true, id = R.id.redpacket_detail_shop)
	private ImageView redpacket_detail_shop;
	private ImageLoader bitmapManager = new ImageLoader();
	private GetRedPacketPeopleAdapter detailListAdapter;
	/**
	 * The same list instance is handed to the adapter, and updateListView changes it in place
	 * rather than replacing it.
	 */
	private List<GetRedPacketPepoleBean> redPacketPepoleList;
	/**
	 * Zero-based index of the next list page to request; updateListView clears the list only while
	 * it is still 0.
	 */
	int page = 0;
	private String id;

	/**
	 * Reloaded from preferences by initDataFromThread and isLogined, so click handlers see the
	 * current user rather than a stale copy.
	 */
	private LoginBean mLoginBean;
	private RedpacketDetailBean redpacketDetailBean;
	@BindView(id= R.id.redpacket_point_title)
	TextView redpacketPointTitle;
	@BindView(id = R.id.redpacket_detail_title_ll)
	LinearLayout top_title_ll;

	Animation pointTitleAnimation;
	final int SCROLL_WHAT = 0;
	int lastY = 0;
	/**
	 * Every pending message and callback is dropped in onDestroy so none arrives after the
	 * activity is gone.
	 */
	Handler mHandler = new RedPacketGetHandler(this);

	@Override
	protected void dispatchNetResponse(String responseCode, int requestId,
			String desc, Object extra) {
		// Done for every reply before the switch, so the progress dialog and the refresh spinner
		// stop even for unknown request ids.
		cancelProgressDialog();
		mPullToRefreshScrollView.onRefreshComplete();
		switch (requestId) {
		case 5123:
			if ("500".equals(responseCode)) {
				if (extra != null) {
					// The bean is kept because the share, link and shop clicks read it later.
					this.redpacketDetailBean = (RedpacketDetailBean) extra;
					showDetailData();
					updateListView(this.redpacketDetailBean.getGetlist());
				} else {
					// A successful reply with no payload turns off pulling from the end, so only a
					// full reload is possible.
					mPullToRefreshScrollView
							.setMode(Mode.PULL_FROM_START);
				}
			} else {
				mPullToRefreshScrollView.setMode(Mode.PULL_FROM_START);
				if (null != extra) {
					ViewInject.toast(extra.toString());
				}
			}
			// Runs after every reply to this request, success or not, so an empty or failed load
			// still shows the empty layout.
			initLayout();
			break;
		case 5124:
			if ("500".equals(responseCode)) {
				if (extra != null) {
					// Payload of this request is a bare list, unlike the other branch, which
					// carries the list inside the detail bean.
					updateListView((List) extra);
				} else {
					mPullToRefreshScrollView
							.setMode(Mode.PULL_FROM_START);
				}
			} else {
				mPullToRefreshScrollView.setMode(Mode.PULL_FROM_START);
				if (null != extra) {
					ViewInject.toast(extra.toString());
				}
			}
			break;
		}
	}

	/**
	 * Chooses between the list and the empty layout from the people list alone; the record button
	 * appears only when at least one entry exists.
	 */
	private void initLayout() {
		if ((null != redPacketPepoleList) && (redPacketPepoleList.size() > 0)) {
			mEmptyLayout.setErrorType(4);
			mIListView.setVisibility(View.VISIBLE);
			my_record.setVisibility(View.VISIBLE);
		} else {
			mEmptyLayout.setErrorType(3);
			mIListView.setVisibility(View.GONE);
			my_record.setVisibility(View.GONE);
		}
	}

	protected void getListData() {
		// Sends nothing when no user was loaded; the request uses the current page, which
		// updateListView advanced.
		if (mLoginBean != null)
			RedPacketHelper.getLuckyMomenyDetailList(RedPacketGetDetailActivity.this,
					this.id, this.page);
	}

	@Override
	public void initData() {
		id = this.getIntent().getStringExtra("id");
		if (null == id) {
			id = "8";
		}
	}

	private void initViews() {
		if (AppConfig.oneShopFlag == 0) {
			to_one_shopping.setVisibility(View.GONE);
		} else {
			to_one_shopping.setVisibility(View.VISIBLE);
		}
		// The dialog stays up until dispatchNetResponse cancels it on the first reply, or
		// initDataFromThread when nothing is sent.
		this.showProgressDialog();

		redPacketPepoleList = new ArrayList<GetRedPacketPepoleBean>();
		this.detailListAdapter = new GetRedPacketPeopleAdapter(mIListView,
				redPacketPepoleList);
		mIListView.setAdapter(detailListAdapter);
		mPullToRefreshScrollView.setMode(Mode.BOTH);
		mPullToRefreshScrollView.setOnRefreshListener(new RedPacketGetRefreshListener(this));
		
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOnTouchListener(new RedPacketGetTouchListener(this));

		pointTitleAnimation = AnimationUtils.loadAnimation(this, R.anim.red_point_title);
		redpacketPointTitle.setAnimation(pointTitleAnimation);
		pointTitleAnimation.start();
		// Posts message 101 to the handler after 30 seconds; onDestroy removes it if the screen
		// closes first.
		mHandler.sendEmptyMessageDelayed(101, 30*1000);
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void initDataFromThread() {
		mLoginBean = mUserPreference
				.getObject("APP_USER_KEY");
		// isLogined is evaluated first and, when no user is stored, opens the login screen as a
		// side effect.
		if (isLogined() && (null != this.id)) {
			RedPacketHelper.getLuckyMomenyDetail(RedPacketGetDetailActivity.this,
					this.id, mLoginBean.id);
		} else {
			cancelProgressDialog();
		}
	}

	@Override
	public void initWidget() {
		initViews();
	}

	private boolean isLogined() {
		// Re-reads the user each call, so it also refreshes mLoginBean for the caller.
		mLoginBean = mUserPreference
				.getObject("APP_USER_KEY");
		boolean isLogined = true;
		if (null == mLoginBean) {
			isLogined = false;
			Intent loginIntent = new Intent(this, LoginActivity.class);
			this.startActivity(loginIntent);
		}
		return isLogined;
	}

	@Override
	public void setRootView() {
		this.setContentView(R.layout.csl_activity_redpacket_get_detail);
	}

	private void showDetailData() {
		if (null != redpacketDetailBean) {
			bitmapManager.display(logoImg, redpacketDetailBean.getLogo());
			title.setText(redpacketDetailBean.getTitle());
			description.setText(redpacketDetailBean.getDescription());

			// my_money is parsed with Float.valueOf before formatting, so it must hold a numeric
			// string.
			money.setText(MoneyFormatUtils
					.formatMoney(Float.valueOf(redpacketDetailBean.getMy_money())));
			sum_money.setText(redpacketDetailBean.getTotal_money()+getString(R.string.public_currency_unit));
			count.setText(redpacketDetailBean.getActual_count()+getString(R.string.public_number_unit));

			// The counts arrive as strings; for example a total of 20 and an actual count of 12
			// give 8 not yet taken.
			int notGetCount = Integer.valueOf(redpacketDetailBean
					.getTotal_count())
					- Integer.valueOf(redpacketDetailBean.getActual_count());

			not_get_count.setText(notGetCount+getString(R.string.public_number_unit));

			// The link button is shown only when the packet has a non-empty URL, matching the
			// check in widgetClick.
			if (TextUtils.isEmpty((redpacketDetailBean.getUrl()))) {
				redpacket_detail_link.setVisibility(View.GONE);
			} else {
				redpacket_detail_link.setVisibility(View.VISIBLE);
			}
		}
	}

	private void updateListView(List<GetRedPacketPepoleBean> pepoleList) {
		// Page 0 means a fresh load, so old entries are dropped; later pages are appended.
		if (page == 0) {
			this.redPacketPepoleList.clear();
		}
		this.redPacketPepoleList.addAll(pepoleList);
		// Hands the same, now extended list to the adapter so the view redraws.
		detailListAdapter.setData(redPacketPepoleList);
		// a full page of 30 means more entries may follow
		if (pepoleList.size() == 30) {
			// With 30 entries the next request asks for page 1 and pulling from the end stays on;
			// with 12 entries only pulling from the start stays on and page is left as it is.
			page++;
			mPullToRefreshScrollView
					.setMode(Mode.BOTH);
		} else {
			mPullToRefreshScrollView
					.setMode(Mode.PULL_FROM_START);
		}
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.redpacket_detail_to_one_shopping:
			showActivity(this, OneShoppingMainActivity.class);
			break;
		case R.id.redpacket_detail_my_record:
			showActivity(this, MyRedPacketActivity.class);
			break;
		case R.id.redpacket_detail_title_back:
			this.finish();
			System.gc();
			break;
		case R.id.redpacket_detail_link:
			// Guarded because the button can be pressed before the detail reply has arrived.
			if ((null != this.redpacketDetailBean)
					&& !TextUtils.isEmpty(redpacketDetailBean.getUrl())) {
				Bundle bundle = new Bundle();
				bundle.putString("uri_key",
						redpacketDetailBean.getUrl());
				bundle.putString("name",
						redpacketDetailBean.getTitle());
				bundle.putBoolean("shareflag", true);
				showActivity(this,
						WebViewActivity.class, bundle);
			}
			break;
		case R.id.redpacket_detail_share:
			if (null != redpacketDetailBean) {
				String description = "";
				// The share text falls back from description to title to a fixed string, so it is
				// never left empty.
				if (!TextUtils.isEmpty(redpacketDetailBean.getDescription())) {
					description = redpacketDetailBean.getDescription();
				} else if (!TextUtils.isEmpty(redpacketDetailBean.getTitle())) {
					description = redpacketDetailBean.getTitle();
				} else {
					description = "红包分享";
				}

				String logoUrl = "";
				// The picture is preferred for the share image; the logo is used when no picture
				// is set.
				if (!TextUtils.isEmpty(redpacketDetailBean.getPicture())) {
					logoUrl = redpacketDetailBean.getPicture();
				} else {
					logoUrl = redpacketDetailBean.getLogo();
				}
				// Re-checks the login so mLoginBean is fresh, since the share URL and dialog both
				// need the user id.
				if (isLogined()) {
					String url = UrlBuilder.getLuckMoneysDetailUrl(
							redpacketDetailBean.getId(), mLoginBean.id);
					ShareHelper.getInstance().showShareDialog(this,
							redpacketDetailBean.getTitle(), description,
							logoUrl, 8,
							mLoginBean.id, redpacketDetailBean.getId(), url);
				}
			}
			break;
		case R.id.redpacket_detail_shop:
			if ((null != redpacketDetailBean)
					&& (!TextUtils.isEmpty(redpacketDetailBean
							.getCompany_id()))) {
				// Company type 1 opens the takeaway shop screen with the numeric company id; any
				// other type opens the shop detail screen with the id as a string.
				if (redpacketDetailBean.getCompany_type() == 1) {
					TakeAwayOutShopBean item = new TakeAwayOutShopBean();
					// parseInt requires company_id to be a decimal integer here; the other branch
					// passes the string unchanged.
					item.id = Integer.parseInt(redpacketDetailBean
							.getCompany_id());
					Intent tempIntent = new Intent(this,
							TakeAwayShopMainActivity.class);
					tempIntent.putExtra("item_key", item);
					showActivity(this, tempIntent);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("shop_id",
							redpacketDetailBean.getCompany_id());
					showActivity(this,
							FindShopsDetailsActivity.class, bundle);
				}
			}
			break;
		}
	}

}
