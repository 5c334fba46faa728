/*
 * Shows a red packet's details and the list of people who have received it, with pull-to-refresh
 * paging and buttons for sharing, opening its link, visiting its shop and opening the user's own
 * packets. Loading starts in initDataFromThread, which needs a stored login and asks
 * RedPacketHelper for the detail of the packet id taken from the intent. Replies come back through
 * dispatchNetResponse, keyed by request id. The detail reply fills the header and the first
 * receivers, while list replies add further pages through updateListView, which also advances page
 * and decides whether pulling up may load more. redpacketDetailBean stays null until a detail
 * reply succeeds, so each click handler that uses it checks for null first.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.takeaway.TakeAwayShopMainActivity;
import com.ralnevio.duolake.adapter.GetRedPacketPeopleAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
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

public class RedPacketNotGetDetailActivity extends BaseActivity {

	@BindView(id = R.id.redpacket_detail_title)
	private TextView title;
	@BindView(id = R.id.redpacket_detail_description)
	private TextView description;
	@BindView(id = R.id.redpacket_detail_logo)
	private ImageView logoImg;
	@BindView(id = R.id.redpacket_detail_get_count)
	private TextView count;
	@BindView(id = R.id.redpacket_detail_not_get_count)
	private TextView not_get_count;
	@BindView(id = R.id.redpacket_detail_listview)
	private IListView mIListView;
	@BindView(id = R.id.redpacket_detail_scrollview)
	private PullToRefreshScrollView mPullToRefreshScrollView;
	@BindView(click = true, id = R.id.redpacket_detail_title_back)
	private ImageView back;
	@BindView(id = R.id.empty_layout)
	private EmptyLayout mEmptyLayout;
	@BindView(id = R.id.redpacket_detail_sum_money)
	private TextView sum_money;
	@BindView(click = true, id = R.id.redpacket_detail_my_record)
	private TextView my_record;

	@BindView(click = true, id = R.id.redpacket_detail_share)
	private ImageView redpacket_detail_share;
	@BindView(click = true, id = R.id.redpacket_detail_shop)
	private ImageView redpacket_detail_shop;
	@BindView(click = true, id = R.id.redpacket_detail_link)
	private ImageView redpacket_detail_link;

	ScrollView mScrollView;
	@BindView(id = R.id.redpacket_detail_title_ll)
	LinearLayout top_title_ll;

	/**
	 * The same list instance is handed to detailListAdapter; page 0 replaces its contents and
	 * later pages are appended to it.
	 */
	private List<GetRedPacketPepoleBean> redPacketPepoleList;
	private GetRedPacketPeopleAdapter detailListAdapter;
	/**
	 * Set only by a successful detail reply and null before that.
	 */
	private RedpacketDetailBean redpacketDetailBean;
	private LoginBean mLoginBean;

	private ImageLoader bitmapManager = new ImageLoader();

	/**
	 * Index of the next receivers page to request; it advances only after a full page of 30
	 * entries arrives.
	 */
	int page = 0;

	private String id;
	final int SCROLL_WHAT = 0;

	int lastY = 0;

	@Override
	public void initData() {
		// Falls back to "8" when the intent has no id extra, so id is never null after this
		// method.
		id = getIntent().getStringExtra("id");
		if (id == null) {
			id = "8";
		}
	}

	@Override
	public void initWidget() {
		initViews();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_activity_redpacket_not_get_detail);
	}

	Handler mHandler = new RedPacketNotGetHandler(this);

	@Override
	public void initDataFromThread() {
		mLoginBean = mUserPreference.getObject("APP_USER_KEY");
		// isLogined reloads the stored user and opens LoginActivity when none exists; no request
		// is sent in that case, so the progress dialog shown in initViews is dismissed here
		// instead.
		if (!isLogined()) {
			cancelProgressDialog();
			return;
		}
		if (id != null) {
			RedPacketHelper.getLuckyMomenyDetail(this, id, mLoginBean.id);
		}
	}

	private void initViews() {
		// The dialog stays up until dispatchNetResponse, or the not-logged-in branch of
		// initDataFromThread, cancels it.
		showProgressDialog();

		redPacketPepoleList = new ArrayList<GetRedPacketPepoleBean>();
		detailListAdapter = new GetRedPacketPeopleAdapter(mIListView, redPacketPepoleList);

		mIListView.setAdapter(detailListAdapter);
		// Both pull directions start enabled; updateListView and dispatchNetResponse narrow this
		// to pull-from-start once a short page or a failure shows there is nothing more to load.
		mPullToRefreshScrollView.setMode(Mode.BOTH);
		mPullToRefreshScrollView.setOnRefreshListener(new RedPacketNotGetRefreshListener(
				this));

		// Touch handling goes on the inner ScrollView hosted by the pull-to-refresh wrapper, not
		// on the wrapper itself.
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOnTouchListener(new RedPacketNotGetTouchListener(this));
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.redpacket_detail_my_record:
			// 我的红包入口
			startActivity(new Intent(this, MyRedPacketActivity.class));
			break;
		case R.id.redpacket_detail_title_back:
			finish();
			break;
		case R.id.redpacket_detail_link:
			// The web page opens only when a detail has loaded and it has a non-empty URL;
			// showDetailData also hides this button when the URL is empty.
			if (redpacketDetailBean != null
					&& !TextUtils.isEmpty(redpacketDetailBean.getUrl())) {
				Bundle params = new Bundle();
				params.putString("uri_key", redpacketDetailBean.getUrl());
				params.putString("name", redpacketDetailBean.getTitle());
				params.putBoolean("shareflag", true);
				showActivity(this, WebViewActivity.class, params);
			}
			break;
		case R.id.redpacket_detail_share:

			if (redpacketDetailBean != null) {

				// The description falls back to the title and then to a fixed label, so the share
				// text is never empty; the image falls back from picture to logo and may still be
				// empty.
				String shareDesContent = redpacketDetailBean.getDescription();

				if (TextUtils.isEmpty(shareDesContent)) {
					shareDesContent = redpacketDetailBean.getTitle();
					if (TextUtils.isEmpty(shareDesContent)) {
						shareDesContent = "红包分享";
					}
				}

				String shareImage = redpacketDetailBean.getPicture();

				if (TextUtils.isEmpty(shareImage)) {
					shareImage = redpacketDetailBean.getLogo();
				}

				// The share URL needs the user id; without a stored login, isLogined opens the
				// login screen and nothing is shared.
				if (isLogined()) {
					String packetUrl = UrlBuilder.getLuckMoneysDetailUrl(
							redpacketDetailBean.getId(), mLoginBean.id);

					ShareHelper.getInstance().showShareDialog(this,
							redpacketDetailBean.getTitle(), shareDesContent,
							shareImage, 8, mLoginBean.id,
							redpacketDetailBean.getId(), packetUrl);

				}

			}

			break;
		case R.id.redpacket_detail_shop:
			if (redpacketDetailBean != null
					&& !TextUtils.isEmpty(redpacketDetailBean.getCompany_id())) {
				// 外卖、商铺
				if (redpacketDetailBean.getCompany_type() == 1) {
					TakeAwayOutShopBean sBean = new TakeAwayOutShopBean();
					sBean.id = Integer.parseInt(redpacketDetailBean
							.getCompany_id());
					Intent intent = new Intent(this,
							TakeAwayShopMainActivity.class);
					intent.putExtra("item_key", sBean);
					showActivity(this, intent);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("shop_id",
							redpacketDetailBean.getCompany_id());
					showActivity(this, FindShopsDetailsActivity.class, bundle);
				}
			}
			break;
		}
	}

	/**
	 * Re-reads the stored user on every call, so mLoginBean picks up a login made in the meantime;
	 * when no user is stored it starts LoginActivity as a side effect and returns false.
	 */
	private boolean isLogined() {
		boolean isLogined = true;
		mLoginBean = mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean == null) {
			startActivity(new Intent(this, LoginActivity.class));
			isLogined = false;
		}
		return isLogined;
	}

	private void showDetailData() {

		// Does nothing until a detail has loaded.
		if (redpacketDetailBean != null) {
			bitmapManager.display(logoImg, redpacketDetailBean.getLogo());

			title.setText(redpacketDetailBean.getTitle());
			description.setText(redpacketDetailBean.getDescription());
			sum_money.setText(redpacketDetailBean.getTotal_money()
					+ getString(R.string.public_currency_unit));
			count.setText(redpacketDetailBean.getActual_count()
					+ getString(R.string.public_number_unit));

			// The remaining count is the total minus the number received; for example, a total of
			// 10 and an actual count of 3 show 7 followed by the number unit.
			int left = Integer.valueOf(redpacketDetailBean.getTotal_count())
					- Integer.valueOf(redpacketDetailBean.getActual_count());

			not_get_count.setText(left + getString(R.string.public_number_unit));

			if (TextUtils.isEmpty(redpacketDetailBean.getUrl())) {
				redpacket_detail_link.setVisibility(View.GONE);
			} else {
				redpacket_detail_link.setVisibility(View.VISIBLE);
			}

		}
	}

	private void initLayout() {
		// A non-empty receivers list shows the list and the my-record entry and sets error type 4
		// on the empty layout; an empty or null list hides both and sets type 3.
		if (redPacketPepoleList != null && redPacketPepoleList.size() > 0) {
			mEmptyLayout.setErrorType(4);
			mIListView.setVisibility(View.VISIBLE);
			my_record.setVisibility(View.VISIBLE);
		} else {
			mEmptyLayout.setErrorType(3);
			mIListView.setVisibility(View.GONE);
			my_record.setVisibility(View.GONE);
		}
	}

	/**
	 * Requests the current page of receivers, and sends nothing while no user has been loaded.
	 */
	protected void getListData() {
		if (mLoginBean != null)
			RedPacketHelper.getLuckyMomenyDetailList(this, id, page);
	}

	private void updateListView(List<GetRedPacketPepoleBean> list) {
		// For example, a first reply of 30 entries replaces the list, moves page to 1 and keeps
		// pull-up loading; a later reply of 12 entries is appended and leaves only
		// pull-from-start.
		if (page == 0) {
			redPacketPepoleList.clear();
		}
		redPacketPepoleList.addAll(list);

		detailListAdapter.setData(redPacketPepoleList);

		// 每页30条，满页时还可继续加载
		if (list.size() == 30) {
			page++;
			mPullToRefreshScrollView.setMode(Mode.BOTH);
		} else {
			mPullToRefreshScrollView.setMode(Mode.PULL_FROM_START);
		}
	}

	@Override
	protected void dispatchNetResponse(String responseCode, int requestId,
			String desc, Object info) {
		// The progress dialog and the refresh animation are both stopped first, so neither stays
		// on screen whatever the request or its outcome.
		cancelProgressDialog();
		mPullToRefreshScrollView.onRefreshComplete();

		switch (requestId) {
		// 上半部分信息
		case 5123:
			// Only response code "500" is treated as success, and the detail's embedded receivers
			// list goes through updateListView at the current page. A missing payload or any other
			// code turns off pull-up loading, and a failure's payload text is shown as a toast.
			if ("500".equals(responseCode)) {
				if (info != null) {
					redpacketDetailBean = (RedpacketDetailBean) info;
					showDetailData();
					updateListView(redpacketDetailBean.getGetlist());

				} else {
					mPullToRefreshScrollView.setMode(Mode.PULL_FROM_START);
				}
			} else {
				mPullToRefreshScrollView.setMode(Mode.PULL_FROM_START);
				if (info != null) {
					ViewInject.toast(info.toString());
				}
			}

			// Runs after every detail reply, whether it succeeded or not, so the empty layout
			// matches the list as it now stands.
			initLayout();
			break;
		// 人员列表信息
		case 5124:
			// Uses the same success rule as the detail case, but only the receivers list is
			// updated and initLayout is not run again.
			if ("500".equals(responseCode)) {
				if (info != null) {
					updateListView((List<GetRedPacketPepoleBean>) info);
				} else {
					mPullToRefreshScrollView.setMode(Mode.PULL_FROM_START);
				}
			} else {

				mPullToRefreshScrollView.setMode(Mode.PULL_FROM_START);

				if (info != null) {
					ViewInject.toast(info.toString());
				}
			}
			break;
		}
	}
}
