/*
 * Shows one term of a product draw: it loads the term's details, then renders the image pager,
 * counts, progress and the panels for the term's status, and lists buyers page by page. initData
 * reads the product and term ids from the Intent, then initWidget builds the title bar, buyer list
 * and views and requests the details. Server replies come back through dispatchNetResponse, which
 * switches on the request code and updates detailBean, the buyer adapter or the cart flow.
 * showDetailData re-renders the page from detailBean and may start a countdown for an ending term,
 * while a winner-info reply moves the term to the ended state. Login state is kept in mLoginBean
 * and re-read from user preferences before actions that need it.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.LoginActivity;
import com.ralnevio.duolake.activity.ProdGraphicDetailsActivity;
import com.ralnevio.duolake.activity.WebViewActivity;
import com.ralnevio.duolake.adapter.OneShoppingBuyerAdapter;
import com.ralnevio.duolake.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.DateFormatUtils;
import com.ralnevio.duolake.core.util.DensityUtils;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.OneShoppingRequestHelper;
import com.ralnevio.duolake.data.oneshopping.OneShoppingBuyerBean;
import com.ralnevio.duolake.data.oneshopping.OneShoppingDetailBean;
import com.ralnevio.duolake.data.oneshopping.OneShoppingWinnerInfoBean;
import com.ralnevio.duolake.data.oneshopping.OneShoppingWinnerInfoEntity;
import com.ralnevio.duolake.enums.OneShoppingDetailStatusType;
import com.ralnevio.duolake.utils.NickNameFormatter;
import com.ralnevio.duolake.utils.ShareHelper;
import com.ralnevio.duolake.utils.StringFormatter;
import com.ralnevio.duolake.utils.TextViewCountDownTimer;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.utils.UrlBuilder;
import com.ralnevio.duolake.view.CircleImageView;
import com.ralnevio.duolake.view.EmptyLayout;
import com.ralnevio.duolake.view.IListView;
import com.ralnevio.duolake.view.dialog.JoinedRecordDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OneShoppingDetailActivity extends BaseActivity {

	/** 夺宝产品ID */
	public static final String KEY_ID = "";
	/**
	 * Intent extra key for the term id; the join-now path reuses it with "0" when it reopens this
	 * product.
	 */
	public static final String KEY_TERM_ID = "term_id";

	/**
	 * Tag placed on the join-now layout for ending and ended terms; widgetClick checks it to
	 * reopen the product instead of adding to the cart.
	 */
	private static final String TAG_GO = "TAG_GO";
	private static final String TAG_SERT = "TAG_SERT";

	@BindView(id = R.id.one_shopping_detail_title)
	private TextView title;

	@BindView(id = R.id.one_shopping_detail_status_image)
	private ImageView status_image;

	@BindView(id = R.id.one_shopping_detail_progressbar)
	private ProgressBar mProgressBar;

	@BindView(id = R.id.one_shopping_detail_total_count)
	private TextView total_count;

	@BindView(id = R.id.one_shopping_detail_remain_count)
	private TextView remain_count;

	@BindView(click = true, id = R.id.one_shopping_detail_add_cart_ly)
	private LinearLayout add_cart;

	@BindView(click = true, id = R.id.one_shopping_detail_join_now_ly)
	private LinearLayout join_now_ly;

	@BindView(id = R.id.one_shopping_detail_join_now)
	private TextView join_now;

	@BindView(id = R.id.one_shopping_detail_join_now_icon)
	private ImageView join_now_icon;

	@BindView(id = R.id.one_shopping_detail_main)
	PullToRefreshScrollView mainScrollView;

	@BindView(id = R.id.one_shopping_detail_joined_rl)
	private RelativeLayout joined_rl;

	@BindView(id = R.id.one_shopping_detail_joined_count)
	private TextView joined_count;

	@BindView(click = true, id = R.id.one_shopping_detail_joined_look_account)
	private TextView look_account;

	@BindView(click = true, id = R.id.one_shopping_detail_nojoined_tip)
	private TextView non_joined_tip;

	@BindView(id = R.id.one_shopping_detail_buyerlist_ly)
	private LinearLayout buyerLy;

	@BindView(id = R.id.one_shopping_detail_buyerlist_termno)
	private TextView buyerTime;

	@BindView(id = R.id.one_shopping_detail_buyerlist)
	private IListView buyerListView;

	@BindView(id = R.id.one_shopping_detail_main_content)
	private LinearLayout mainContentLy;

	@BindView(id = R.id.one_shopping_detail_bottom)
	private LinearLayout bottomView;

	@BindView(id = R.id.emptylayout)
	private EmptyLayout emptylayout;

	@BindView(id = R.id.one_shopping_detail_ending_ll)
	private LinearLayout ending_ll;

	@BindView(id = R.id.one_shopping_detail_ending_time)
	TextView ending_time;

	@BindView(click = true, id = R.id.one_shopping_detail_ending_look_detail_rl)
	private RelativeLayout ending_look_detail_rl;

	@BindView(id = R.id.one_shopping_detail_ended_ll)
	private LinearLayout ended_ll;

	@BindView(id = R.id.one_shopping_detail_ended_winner_headimage)
	private CircleImageView ended_winner_headimage;

	@BindView(id = R.id.one_shopping_detail_ended_winner_name)
	private TextView ended_winner_name;

	@BindView(id = R.id.one_shopping_detail_ended_winner_address)
	private TextView ended_winner_address;

	@BindView(id = R.id.one_shopping_detail_ended_winner_join_count)
	private TextView ended_winner_join_count;

	@BindView(id = R.id.one_shopping_detail_ended_time)
	private TextView ended_time;

	@BindView(id = R.id.one_shopping_detail_ended_term_no)
	private TextView ended_term_no;

	@BindView(click = true, id = R.id.one_shopping_detail_ended_look_detail_ll)
	private LinearLayout ended_look_detail_ll;

	@BindView(click = true, id = R.id.one_shopping_detail_image_ly)
	private RelativeLayout detailLy;

	@BindView(click = true, id = R.id.one_shopping_detail_next_term)
	private TextView next_term;

	@BindView(click = true, id = R.id.one_shopping_detail_old_menu_ll)
	private LinearLayout old_menu_ll;

	@BindView(click = true, id = R.id.one_shopping_detail_old_ended_ll)
	private LinearLayout old_ended_ll;

	@BindView(click = true, id = R.id.one_shopping_detail_share)
	private ImageView share;

	@BindView(id = R.id.shops_imgs_rl)
	private RelativeLayout shopsImgsRl;

	@BindView(id = R.id.shops_imgs_show)
	private ViewPager shopsImgsShowPager;

	@BindView(id = R.id.select_view_number)
	TextView selectViewNumber;

	/**
	 * Rebuilt on each showDetailData call from the current image array; the image count is shown
	 * in selectViewNumber as "1/n".
	 */
	private FindShopsDetailsAdapter mShopsDeatailsAdapter;

	/**
	 * Holds buyer records across pages; each buyer-list reply appends to it rather than replacing
	 * it, so onRestart clears it before reloading.
	 */
	OneShoppingBuyerAdapter buerListAdapter;

	/**
	 * Countdown for a term in the ending state; it is replaced on each render and cancelled in
	 * onDestroy.
	 */
	private TextViewCountDownTimer timer;

	private ImageLoader mBitmapManager = new ImageLoader();

	/**
	 * Last term details received; it is null until the first detail reply, and several click
	 * handlers dereference it.
	 */
	private OneShoppingDetailBean detailBean;

	/**
	 * Logged-in user read from user preferences under "APP_USER_KEY"; null means not logged in,
	 * and several methods refresh it before use.
	 */
	private LoginBean mLoginBean;

	private String id = "";
	private String term_id = "";
	/**
	 * Set just before addToCart so the cart reply knows whether to open the cart page (join now)
	 * or only show a toast (add to cart).
	 */
	private boolean isToJoin;

	String[] detailImgs;

	@Override
	public void initData() {
		// getStringExtra yields null when the extra is missing, and getDetailDatas then skips the
		// request.
		id = getIntent().getStringExtra(KEY_ID);
		term_id = getIntent().getStringExtra(KEY_TERM_ID);
	}

	@Override
	public void initWidget() {
		initTitleBar();
		initListViews();
		initViews();
	}

	private void initTitleBar() {
		TitleBars.createPrizeDetailTitleBar(mActivity).setTitleBarListener(
				new CartTitleBarListener(OneShoppingDetailActivity.this));
	}

	private void initListViews() {
		List<OneShoppingBuyerBean> buyers = new ArrayList<OneShoppingBuyerBean>();
		buerListAdapter = new OneShoppingBuyerAdapter(this, buyers);
		// Starts empty; buyers arrive only after the detail reply has triggered the first page
		// request.
		buyerListView.setAdapter(buerListAdapter);
	}

	@SuppressWarnings("deprecation")
	private void initViews() {

		int winWidth = DensityUtils.getDisplayMetrics(this).widthPixels;
		shopsImgsRl.getLayoutParams().width = winWidth;
		// The image area keeps a 640:440 ratio at full screen width, e.g. 1080 px wide gives
		// (int)(1080 × 440 / 640) = 742 px high.
		shopsImgsRl.getLayoutParams().height = (int) (winWidth * 440f / 640f);

		shopsImgsShowPager
				.setOnPageChangeListener(new DetailPageChangeListener(this));

		mLoginBean = mUserPreference.getObject("APP_USER_KEY");
		// Pull-to-load stays off until a buyer page of at least 30 records arrives.
		mainScrollView.setMode(Mode.DISABLED);
		mainScrollView.setOnRefreshListener(new BuyerLoadMoreListener(this));

		// Loading starts here, after the views and mLoginBean are ready, because the reply handler
		// writes into them.
		getDetailDatas();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so that its ticks and its finish callback no longer reach this
		// activity's views after destruction.
		if (timer != null) {
			timer.cancel();
			timer = null;
			mBitmapManager = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only a user who was logged out when the page was last shown reaches the reload, so the
		// term and buyer list are fetched again under their id.
		if (mLoginBean == null) {
			mLoginBean = mUserPreference.getObject("APP_USER_KEY");
			if (mLoginBean != null) {
				// Logged in since: the term is loaded again with the user's id, for their records.
				buerListAdapter.getBuyers().clear();
				getDetailDatas();
				return;
			}
		}
		// When the user was already logged in, only the not-joined tip is refreshed; its text
		// follows the term status, and it is made unclickable because its click handler only opens
		// login for logged-out users.
		if (mLoginBean != null) {
			String str = "";
			if (detailBean != null) {
				if (detailBean.getStatus() == OneShoppingDetailStatusType.STARTING
						.getValue()) {
					str = "您还没有参加，赶紧参加吧!";
				} else if (detailBean.getStatus() == OneShoppingDetailStatusType.ENDING
						.getValue()) {
					str = "您没有参与本期夺宝哦!";
				} else if (detailBean.getStatus() == OneShoppingDetailStatusType.ENDED
						.getValue()) {
					str = "您没有参与本期夺宝哦!";
				}
				if (!TextUtils.isEmpty(str)) {
					non_joined_tip.setText(str);
					non_joined_tip.setClickable(false);
				}
			}
		}
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.one_shopping_detail_image_ly:
			Bundle bundle = new Bundle();
			// Relies on detailBean having loaded; the description images and text go to the
			// graphic-detail page.
			bundle.putSerializable("img_array",
					(Serializable) detailBean.getImage_desc());
			bundle.putString("img_desc", detailBean.getDescription());
			showActivity(OneShoppingDetailActivity.this,
					ProdGraphicDetailsActivity.class, bundle);
			break;
		case R.id.one_shopping_detail_share:
			share();
			break;
		case R.id.one_shopping_detail_add_cart_ly:
			// isLogined opens the login page itself when it returns false, so no else branch is
			// needed.
			if (isLogined()) {
				showProgressDialog(getString(R.string.progress_add_shopcart_loading));
				isToJoin = false;
				addToCart();
			}
			break;
		case R.id.one_shopping_detail_join_now_ly:
			// For ending and ended terms the button reopens this activity for the same product
			// with term id "0" and skips the cart.
			if (v.getTag() != null && v.getTag().toString().equals(TAG_GO)) {
				if (detailBean != null) {
					Intent intent = new Intent(OneShoppingDetailActivity.this,
							OneShoppingDetailActivity.class);
					intent.putExtra(KEY_ID, detailBean.getId());
					intent.putExtra(KEY_TERM_ID, "0");
					startActivity(intent);
				}
				return;
			}
			// For a running term, joining adds the default quantity to the cart and, if that
			// succeeds, opens the cart page.
			if (isLogined()) {
				showProgressDialog();
				isToJoin = true;
				addToCart();
			}
			break;
		case R.id.one_shopping_detail_joined_look_account:
			LoginBean loginBean = mUserPreference.getObject("APP_USER_KEY");
			if (loginBean != null) {
				if (!TextUtils.isEmpty(loginBean.id)) {
					// Integer.parseInt throws NumberFormatException if the product or term id is
					// not a decimal number.
					new JoinedRecordDialog(mContext, loginBean.id,
							Integer.parseInt(id), Integer.parseInt(detailBean.getTerm_id()))
							.show();
				}
			}
			break;
		case R.id.one_shopping_detail_ending_look_detail_rl:
		// The ending panel and the ended panel open the same calculation page.
		case R.id.one_shopping_detail_ended_look_detail_ll:
			showCaluteDetail();
			break;
		case R.id.one_shopping_detail_old_ended_ll:
			Intent intent = new Intent(OneShoppingDetailActivity.this,
					OneShoppingWinnerRecordActivity.class);
			intent.putExtra("KEY_PROID", id);
			startActivity(intent);
			break;
		case R.id.one_shopping_detail_old_menu_ll:
			Intent intent2 = new Intent(OneShoppingDetailActivity.this,
					OneShoppingCommentActivity.class);
			intent2.putExtra("KEY_PROID", id);
			startActivity(intent2);
			break;
		case R.id.one_shopping_detail_nojoined_tip:
			// Called only for its side effect of opening the login page when nobody is logged in;
			// onRestart then reloads the term.
			isLogined();
			break;
		default:
			break;
		}
	}

	private void addToCart() {
		// Callers check login first, so mLoginBean is non-null here; the term id comes from the
		// Intent and the quantity is the helper's DEFAULT_BUYCOUNT.
		if (detailBean != null) {
			OneShoppingRequestHelper.getOneShoppingAddCart(this, mLoginBean.id,
					detailBean.getId(), term_id,
					String.valueOf(OneShoppingRequestHelper.DEFAULT_BUYCOUNT));
		}
	}

	@Override
	protected void dispatchNetResponse(String statuscode, int requestCode,
			String message, Object result) {
		// The progress dialog is dismissed for every reply, whichever request it answers.
		this.cancelProgressDialog();
		switch (requestCode) {
		// Detail reply: on "500" with a result, the page is rendered and the first buyer page is
		// requested with creation time "0". With no result, or on "502", the empty layout shows an
		// error instead.
		case 5379:
			if ("500".equals(statuscode)) {
				if (result != null) {
					detailBean = (OneShoppingDetailBean) result;
					showDetailData();
					getOneShoppingBuyList("0");
				} else {
					emptylayout.setVisibility(View.VISIBLE);
					emptylayout.setErrorType(3);
				}
			} else if ("502".equals(statuscode)) {
				emptylayout.setVisibility(View.VISIBLE);
				if (result != null) {
					emptylayout.showError(5, result.toString());
				} else {
					emptylayout.showError(5, null);
				}
			} else {
				if (result != null) {
					ViewInject.toast(result.toString());
				}
			}
			break;
		// Cart reply: isToJoin, set by the click that sent the request, decides between opening
		// the cart page and showing a toast.
		case 5383:
			if ("500".equals(statuscode)) {
				if (isToJoin) {
					showActivity(OneShoppingDetailActivity.this,
							OneShoppingShopCartActivity.class);
				} else {
					ViewInject.toast(getString(R.string.toast_add_cart_success));
				}
			} else {
				if (result != null) {
					ViewInject.toast(result.toString());
				}
			}
			break;
		// Winner reply: the winner fields are copied into an entity, the term is forced to ENDED
		// and the page is re-rendered, so the ended panel replaces the countdown panel. detailBean
		// must already be loaded at this point.
		case 86041:
			if ("500".equals(statuscode) && result != null) {
				OneShoppingWinnerInfoBean bean = (OneShoppingWinnerInfoBean) result;
				OneShoppingWinnerInfoEntity entity = new OneShoppingWinnerInfoEntity();
				entity.setBuy_count(bean.getBuy_count());
				entity.setEnd_time(bean.getEnd_time());
				entity.setHeadimage(bean.getHeadimage());
				entity.setNickname(bean.getNickname());
				entity.setOpen_number(bean.getSelected_no());
				entity.setUserid(bean.getUserid());

				detailBean.setStatus(OneShoppingDetailStatusType.ENDED.getValue());
				detailBean.setSelcted(entity);
				showDetailData();
			}
			break;
		case 5380:
			// Ends the pull animation before any branch runs, so the pull view is reset even when
			// the request failed.
			mainScrollView.onRefreshComplete();
			if ("500".equals(statuscode)) {
				// Records are appended and the header shows the first record's creation time. A
				// page of 30 or more turns PULL_FROM_END on, e.g. 30 records enable it, while 12
				// records or none disable it.
				List<OneShoppingBuyerBean> lists = (List<OneShoppingBuyerBean>) result;
				if (lists != null && !lists.isEmpty()) {
					buyerLy.setVisibility(View.VISIBLE);
					buerListAdapter.getBuyers().addAll(lists);
					buyerTime.setText(DateFormatUtils.format(buerListAdapter
							.getBuyers().get(0).getCreation_time()));
					buerListAdapter.notifyDataSetChanged();
					if (lists.size() < 30) {
						mainScrollView.setMode(Mode.DISABLED);
					} else {
						mainScrollView.setMode(Mode.PULL_FROM_END);
					}
				} else {
					mainScrollView.setMode(Mode.DISABLED);
				}
			} else {
				if (result != null) {
					ViewInject.toast(result.toString());
				}
			}
			break;
		default:
			break;
		}
	}

	protected void getDetailDatas() {
		// When no one is logged in, the string "0" is sent in place of a user id; the reply
		// arrives in dispatchNetResponse.
		if (id != null) {
			showProgressDialog();
			OneShoppingRequestHelper.getOneShoppingDetail(
					OneShoppingDetailActivity.this, id, term_id,
					mLoginBean == null ? "0" : mLoginBean.id);
		}
	}

	/** 购买记录 */
	final void getOneShoppingBuyList(String creation_time) {
		// creation_time is the paging argument, and the detail reply handler passes "0" to get the
		// first page.
		OneShoppingRequestHelper.getOneShoppingBuyList(this, id, term_id,
				creation_time);
	}

	/** 检查中奖信息 */
	final void checkProdWinning() {
		// Uses the same product and term ids as the detail and buyer-list requests.
		OneShoppingRequestHelper.checkOneShoppingProdWinning(this, id, term_id);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.one_shopping_detail_activity);
	}

	/** 数据展示 */
	private void showDetailData() {
		// Each call re-renders the page from detailBean. The shared views are reset to their
		// defaults first, so a status change such as ENDING to ENDED leaves no panel from the
		// earlier status visible.
		if (detailBean != null) {
			mainContentLy.setVisibility(View.VISIBLE);
			bottomView.setVisibility(View.VISIBLE);
			detailImgs = detailBean.getImage();
			if (detailImgs != null && detailImgs.length > 0) {
				mShopsDeatailsAdapter = new FindShopsDetailsAdapter(
						getSupportFragmentManager(), detailImgs);
				shopsImgsShowPager.setAdapter(mShopsDeatailsAdapter);
				// The pager starts on its first image, so the counter starts at 1.
				selectViewNumber.setText("1/" + detailImgs.length);
			}
			// The title is the term number followed directly by the product name.
			title.setText("" + detailBean.getTerm_no() + ""
					+ detailBean.getName());
			total_count
					.setText(StringFormatter.format(mContext, R.string.oneshop_end_sum_need, String
							.valueOf(detailBean.getTotal_count())));
			// Remaining shares are the total count minus the actual count, e.g. a total of 100 and
			// an actual count of 37 show 63; the progress bar below uses the same two values as
			// its max and progress.
			remain_count
					.setText(StringFormatter.format(mContext,
							R.string.oneshop_end_remain_need,
							String.valueOf(detailBean
									.getTotal_count()
									- detailBean.getActual_count())));

			mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.setMax(detailBean.getTotal_count());
			mProgressBar.setProgress(detailBean.getActual_count());

			status_image.setVisibility(View.VISIBLE);
			ending_ll.setVisibility(View.GONE);
			ended_ll.setVisibility(View.GONE);
			next_term.setVisibility(View.GONE);
			add_cart.setVisibility(View.GONE);
			join_now_ly.setVisibility(View.VISIBLE);
			joined_rl.setVisibility(View.GONE);
			non_joined_tip.setVisibility(View.GONE);

			join_now_ly.setTag(null);

			// Holds the not-joined tip text; it stays null if the status matches none of the three
			// states.
			String str = null;
			if (detailBean.getStatus() == OneShoppingDetailStatusType.STARTING
					.getValue()) {
				status_image
						.setImageResource(R.drawable.one_shopping_detail_state_starting);
				add_cart.setVisibility(View.VISIBLE);
				join_now.setText("");
				join_now_icon.setImageResource(R.drawable.oneshop_detail_go);
				if (mLoginBean != null) {
					str = "您还没有参加，赶紧参加吧!";
				} else {
					str = "登录以查看我的夺宝号!";
				}
			} else if (detailBean.getStatus() == OneShoppingDetailStatusType.ENDING
					.getValue()) {
				status_image
						.setImageResource(R.drawable.one_shopping_detail_state_ending);
				ending_ll.setVisibility(View.VISIBLE);
				add_cart.setVisibility(View.GONE);
				next_term.setVisibility(View.VISIBLE);
				next_term.setText("最新一期正在火热进行中...");
				join_now.setText("");
				join_now_icon.setImageResource(R.drawable.oneshop_detail_cart);
				join_now_ly.setTag(TAG_GO);

				// The tag joins the product id and term id with an underscore, e.g. "12_3", and
				// marks which term the countdown and ending_time belong to.
				String tag = detailBean.getId() + "_" + detailBean.getTerm_id();
				ending_time.setTag(tag);
				// Cancels any earlier countdown so a re-render never leaves two timers running.
				if (timer != null) {
					timer.cancel();
				}
				if (!StringUtils.isEmpty(detailBean.getLeft_time())) {
					// left_time is read as whole seconds and converted to milliseconds, e.g. "90"
					// gives 90000 ms, with a 10 ms tick; Long.parseLong throws on non-numeric
					// text.
					timer = new TextViewCountDownTimer(
							Long.parseLong(detailBean.getLeft_time()) * 1000L,
							10L, tag);
					timer.setListener(new WinningStatusCallback(this));
					timer.start();
					timer.setTimeView(ending_time);
				} else {
					ending_time.setText("");
				}
				if (mLoginBean != null) {
					str = "您没有参与本期夺宝哦!";
				} else {
					str = "登录以查看我的夺宝号!";
				}
			} else if (detailBean.getStatus() == OneShoppingDetailStatusType.ENDED
					.getValue()) {
				status_image
						.setImageResource(R.drawable.one_shopping_detail_state_ended);
				ended_ll.setVisibility(View.VISIBLE);
				add_cart.setVisibility(View.GONE);
				next_term.setVisibility(View.VISIBLE);
				next_term.setText("最新一期正在火热进行中...");
				join_now.setText("");
				join_now_icon.setImageResource(R.drawable.oneshop_detail_cart);
				join_now_ly.setTag(TAG_GO);

				OneShoppingWinnerInfoEntity entity = detailBean.getSelcted();
				// Winner fields are filled only when a selected entry is present; otherwise the
				// panel keeps its earlier texts.
				if (entity != null) {
					ended_winner_name.setText(NickNameFormatter.format(entity
							.getNickname()));
					mBitmapManager.display(ended_winner_headimage,
							entity.getHeadimage());
					ended_winner_address.setVisibility(View.GONE);
					ended_winner_join_count.setText(entity.getBuy_count());
					ended_time.setText(entity.getEnd_time());
					ended_term_no.setText(entity.getOpen_number());
				}
				if (mLoginBean != null) {
					str = "您没有参与本期夺宝哦!";
				} else {
					str = "登录以查看我的夺宝号!";
				}
			}

			// Users who have their own records see their record count; everyone else sees the tip
			// chosen above for the status and login state.
			if (detailBean.getMy_list() != null
					&& detailBean.getMy_list().size() > 0) {
				joined_rl.setVisibility(View.VISIBLE);
				joined_count.setText(String.valueOf(detailBean.getMy_list()
						.size()));
			} else {
				joined_rl.setVisibility(View.GONE);
				non_joined_tip.setVisibility(View.VISIBLE);
				non_joined_tip.setText(str);
			}
		}
	}

	/**
	 * Checks the login status; if the user has not logged in, opens the
	 * login page.
	 * 
	 * @return true if the user is logged in
	 */
	final boolean isLogined() {
		// Re-reads the user on every call, so a login finished on another page is picked up and
		// mLoginBean is refreshed for callers such as addToCart.
		mLoginBean = mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean == null) {
			startActivity(new Intent(mContext, LoginActivity.class));
			return false;
		}
		return true;
	}

	private void share() {
		String img_url = null;
		// The first product image serves as the share image when one exists; otherwise null is
		// passed.
		if (detailBean.getImage() != null && detailBean.getImage().length > 0) {
			img_url = detailBean.getImage()[0];
		}
		String mCurrUserId = null;
		// Login is re-read so the shared link carries the current user id, or null when no one is
		// logged in.
		mLoginBean = mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean != null) {
			mCurrUserId = mLoginBean.id;
		}
		String mCurrentUrl = UrlBuilder.getProductDetailUrl(detailBean.getId(),
				detailBean.getTerm_id(), mCurrUserId);
		ShareHelper.getInstance().showShareDialog(
				OneShoppingDetailActivity.this,
				"" + detailBean.getTerm_no() + ""
						+ detailBean.getName(), detailBean.getDescription(),
				img_url, 10, mCurrUserId, detailBean.getId(),
				mCurrentUrl);
	}

	private void showCaluteDetail() {
		if (detailBean != null) {
			// The product and term ids are passed to String.format, and the resulting string goes
			// to WebViewActivity under "uri_key".
			String url = String.format(
					"", new Object[] {
							detailBean.getId(), detailBean.getTerm_id() });
			Bundle bundle = new Bundle();
			bundle.putString("uri_key", url);
			bundle.putString("name", "");
			showActivity(OneShoppingDetailActivity.this, WebViewActivity.class,
					bundle);
		}
	}

}
