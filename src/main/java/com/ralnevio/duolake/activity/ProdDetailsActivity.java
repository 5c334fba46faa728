/*
 * Shows one product's detail page and lets the user buy it, add it to the cart, collect it, share
 * it or chat with the seller. initWidget sizes the image banner and binds the service-tag grid,
 * then requests the product detail. dispatchNetResponse parses the detail reply into
 * mProdShopDetailsEntity and setProdDetailsInfo fills the screen from it. The entry mode held in
 * whereComeType (normal, points or flash sale) chooses the prices, stock texts, bottom buttons and
 * the sections that are inflated. Buy and add-to-cart clicks set buyType and open an attribute
 * popup that records chosen options in checkAttrMap and attrAllTvMap.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.im.ChatMsgWindowActivity;
import com.ralnevio.duolake.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.duolake.adapter.find.ProdCommentPicAdapter;
import com.ralnevio.duolake.adapter.find.QualityServeAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.config.AppConfig;
import com.ralnevio.duolake.config.LocationCache;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.DensityUtils;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.find.AttrNodeEntity;
import com.ralnevio.duolake.data.find.AttrNodeEntity.Sub;
import com.ralnevio.duolake.data.find.FindProdShopDetailsEntity;
import com.ralnevio.duolake.data.find.ProdDetailsCommentEntity;
import com.ralnevio.duolake.data.helper.CommonRequestHelper;
import com.ralnevio.duolake.data.helper.FindRequestHelper;
import com.ralnevio.duolake.data.helper.MineRemoteRequestHelper;
import com.ralnevio.duolake.data.im.ChatGroupMsgEntity;
import com.ralnevio.duolake.enums.IMMsgFromType;
import com.ralnevio.duolake.utils.HtmlTextUtils;
import com.ralnevio.duolake.utils.JsonUtils;
import com.ralnevio.duolake.utils.NickNameFormatter;
import com.ralnevio.duolake.utils.ShareHelper;
import com.ralnevio.duolake.utils.UrlBuilder;
import com.ralnevio.duolake.view.CircleImageView;
import com.ralnevio.duolake.view.IGridView;
import com.ralnevio.duolake.view.NewLineViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情界面
 */
public class ProdDetailsActivity extends BaseActivity implements OnPageChangeListener {

	/**
	 * Clicking it sets buyType to BUY_TYPE_ADDSHOP and opens the attribute popup.
	 */
	@BindView(click = true, id = R.id.add_cart_iv)
	LinearLayout addCartIv;

	/**
	 * Found inside the popup view each time setBuyPopWindow runs and seeded from mBuyCount, so it
	 * is null until the popup has been shown once.
	 */
	TextView buyNumber;

	@BindView(id = R.id.cart_number_tv)
	TextView cartNumberTv;

	@BindView(id = R.id.discuss_count_grade_tv)
	TextView discussCountGrade;

	@BindView(id = R.id.discuss_head_img)
	CircleImageView discussHeadImg;

	@BindView(id = R.id.discuss_info_tv)
	TextView discussInfoTv;

	@BindView(click = true, id = R.id.discuss_layout)
	LinearLayout discussLayout;

	@BindView(id = R.id.discuss_nicke_name)
	TextView discussNickeName;

	@BindView(id = R.id.discuss_grade_ratbar)
	RatingBar discussRatingBar;

	@BindView(id = R.id.discuss_show_picture)
	IGridView discussShowPicture;

	@BindView(id = R.id.discuss_time_tv)
	TextView discussTimeTv;

	/**
	 * Its image follows the collect flag: set at load when the flag ends in "1", and swapped on
	 * collect and uncollect replies.
	 */
	@BindView(click = true, id = R.id.display_collect_img)
	ImageView displayCollectIv;

	@BindView(click = true, id = R.id.display_share_img)
	ImageView displayShareIv;

	@BindView(click = true, id = R.id.display_shopcart_view)
	ImageView displayShopcartView;

	@BindView(id = R.id.flag_type_iv)
	TextView flagTypeIv;

	@BindView(id = R.id.freeShippingTv)
	TextView freeShippingTv;

	/**
	 * Inflated by gpsAddressInfo only when send_type is 1, so the address row exists only for
	 * in-store products.
	 */
	@BindView(id = R.id.gps_address_vs)
	ViewStub gpsAddressVs;

	@BindView(id = R.id.info_title)
	TextView infoTitleTv;

	@BindView(id = R.id.iv_level)
	private ImageView iv_level;
	@BindView(id = R.id.leftCountTv)
	TextView leftCountTv;

	/**
	 * This and the other unannotated store views are found by setStoreDetailsInfo after the store
	 * stub is inflated; setShopStoreInfo must not run before that or they are still null.
	 */
	private TextView logisticsServiceTv;

	@BindView(click = true, id = R.id.look_graphic_details_tv)
	TextView lookGrapDetailsTv;

	@BindView(id = R.id.body_lay)
	ScrollView mBodyLay;

	@BindView(click = true, id = R.id.call_phone_iv)
	ImageView mCallPhoneIv;
	/**
	 * Reloaded from preferences on every isLogined call; share and collect read its id right after
	 * that check.
	 */
	LoginBean mLoginBean;

	@BindView(id = R.id.parent_view)
	RelativeLayout mParentView;

	@BindView(id = R.id.shopImageView)
	ViewPager mPhotoViewPager;
	/**
	 * Null until the detail reply is parsed, so click paths that read it before then must check
	 * for null first.
	 */
	FindProdShopDetailsEntity mProdShopDetailsEntity;
	/**
	 * Shared by reference with mQualityServeAdapter; setProdDetailsInfo clears and refills the
	 * same list so notifyDataSetChanged picks up the new scores.
	 */
	private List<String> mQualityList;
	private QualityServeAdapter mQualityServeAdapter;
	private String mProdId;
	private FindShopsDetailsAdapter mShopsDeatailsAdapter;
	@BindView(id = R.id.price_tv)
	TextView mShowPriceTv;

	// 初始化
	private ImageLoader mImageLoader = new ImageLoader();
	@BindView(id = R.id.money_symbol_tv)
	TextView moneySymbolTv;

	@BindView(click = true, id = R.id.more_comment_tv)
	TextView moreCommentTv;

	@BindView(id = R.id.no_comment_tv)
	TextView noCommentTv;

	@BindView(click = true, id = R.id.now_buy_iv)
	LinearLayout nowBuyIv;

	// 图片轮播部分
	@BindView(id = R.id.pictureAdd)
	TextView pictureAddTv;

	@BindView(id = R.id.pictureCount)
	TextView pictureCountTv;

	@BindView(id = R.id.platform_type_iv)
	TextView platformTypeIv;

	/**
	 * A new window is built on every setBuyPopWindow call, so this always refers to the most
	 * recent popup.
	 */
	PopupWindow popupWindow;

	@BindView(id = R.id.prime_cost_tv)
	TextView primeCostTv;

	private ImageView prodCallIv;

	private ImageView prodGgIv;

	private TextView productDescriptionTv;

	@BindView(click = true, id = R.id.product_introduce_tv)
	TextView productIntroduceTv;

	@BindView(id = R.id.quality_grid_view)
	IGridView qualityGridView;

	@BindView(id = R.id.recommend_iv)
	ImageView recommendIv;

	@BindView(click = true, id = R.id.return_btn)
	ImageView returnIv;

	private TextView serviceAttitudeTv;

	@BindView(id = R.id.shop_ad_rl)
	RelativeLayout shopAdLayout;

	@BindView(click = true, id = R.id.shop_buy_btn_tv)
	TextView shopBuyBtnTv;
	@BindView(id = R.id.soldShopTv)
	TextView soldShopTv;
	@BindView(id = R.id.store_info_view)
	ViewStub storeInfoView;
	private TextView storeNameTv;

	private ImageView stroeNameIv;

	// 底部按钮
	@BindView(id = R.id.two_btn_layout)
	LinearLayout twoBtnLayout;

	/**
	 * Intent extra key for the product id; initData reads it, and a non-empty "intent.detailId"
	 * extra overrides it.
	 */
	public static final String PROD_ID_KEY = "prod_id_key";
	/**
	 * Intent extra key whose value is one of the three *_COME strings below; a missing value falls
	 * back to NORMAL_COME.
	 */
	public static final String WHERE_COME_IN = "come_in";
	public static final String NORMAL_COME = "normal_come";
	public static final String JIFEN_COME = "jifen_come";
	public static final String NOWBUY_COME = "nowbuy_come";
	/*
	 * 购买类型
	 * 1: 立即购买
	 * 2: 加入购物车
	 * 3: 积分兑换
	 * 4: 立即抢购
	 */
	private boolean isComeStore = false;
	static final int BUY_TYPE_NOWBUY = 1;
	static final int BUY_TYPE_ADDSHOP = 2;
	static final int BUY_TYPE_NOW_BUY = 4;
	static final int BUY_TYPE_JIFEN = 3;
	/**
	 * Stays -1 until a buy or add-to-cart click. In points or flash-sale mode the single buy
	 * button sets 3 or 4, otherwise it keeps the previous value.
	 */
	int buyType = -1;
	String whereComeType = NORMAL_COME;
	/**
	 * Filled by setBuyPopWindow from the points count, flash price or discount price, depending on
	 * whereComeType.
	 */
	String buyMoney;// 购买价格
	int mBuyCount = 1;

	/**
	 * Starts from the cart count in the detail reply and grows by add_count on each successful
	 * add-to-cart reply.
	 */
	private int cartCountNumber = 0;
	/**
	 * Maps an attribute node id to its chosen option. The first popup fills it with each node's
	 * first option, and later popups can read it to restore the selection.
	 */
	HashMap<String, AttrNodeEntity.Sub> checkAttrMap = new HashMap<String, AttrNodeEntity.Sub>();
	/**
	 * Maps an attribute node id to the option TextViews built for it. put replaces the list for
	 * the same id when the popup is rebuilt.
	 */
	HashMap<String, List<TextView>> attrAllTvMap = new HashMap<String, List<TextView>>();
	/**
	 * While true, or while checkAttrMap is empty, setBuyPopWindow preselects the first option of
	 * each attribute instead of restoring the saved choice.
	 */
	boolean isFirstSelect = true;

	/**
	 * 添加到购物车
	 */
	final void addShopCart() {
		// Runs AddCartRunnable on a new plain thread, giving it this activity; the thread is not
		// tracked or cancelled.
		new Thread(new AddCartRunnable(ProdDetailsActivity.this)).start();
	}

	/**
	 * 获取商品的详情
	 */
	private void getShopDetailsThread() {
		// The detail request sends 1 in flash-sale mode and 0 otherwise. A progress dialog is
		// shown first and is closed in the 4129 branch of dispatchNetResponse.
		boolean isNowBuy = whereComeType.equals(NOWBUY_COME);
		showProgressDialog();
		FindRequestHelper.getProdDetail(ProdDetailsActivity.this, mProdId, isNowBuy ? 1 : 0);
	}

	/**
	 * 跳转到地图界面
	 */
	final void goLBSMap(String latitude, String longitude) {
		// If either coordinate is empty the user gets a toast and no map opens. Non-empty but
		// non-numeric text would make Double.valueOf throw.
		if (StringUtils.isEmpty(latitude) || StringUtils.isEmpty(longitude)) {
			ViewInject.toast(getString(R.string.toast_gps_null));
			return;
		}
		// When appType equals 61, BBGMapActivity is started instead of MapActivity; both get the
		// same latitude, longitude and "csl.map.lbs" extras.
		if (AppConfig.appType == 61) {
			Intent intent = new Intent(ProdDetailsActivity.this, BBGMapActivity.class);
			intent.putExtra("csl.map.lat", Double.valueOf(latitude));
			intent.putExtra("csl.map.lng", Double.valueOf(longitude));
			intent.putExtra("csl.map.lbs", false);
			startActivity(intent);
		} else {
			Intent intent = new Intent(ProdDetailsActivity.this, MapActivity.class);
			intent.putExtra("csl.map.lat", Double.valueOf(latitude));
			intent.putExtra("csl.map.lng", Double.valueOf(longitude));
			intent.putExtra("csl.map.lbs", false);
			startActivity(intent);
		}
	}

	/**
	 * 到店视图。GPS位置展示
	 */
	private void gpsAddressInfo() {
		// A ViewStub can be inflated only once, so this method may run only once per activity;
		// setProdDetailsInfo calls it at most once per load.
		gpsAddressVs.inflate();
		// One listener instance serves both the address text and the GPS icon.
		ProdDetailsGpsClickListener listener = new ProdDetailsGpsClickListener(ProdDetailsActivity.this);
		RelativeLayout gpslayout = (RelativeLayout) findViewById(R.id.gps_parent_layout);
		TextView tv = (TextView) findViewById(R.id.gps_address_tv);
		ImageView iv = (ImageView) findViewById(R.id.address_gps_iv);
		tv.setText(mProdShopDetailsEntity.getAddress());
		iv.setOnClickListener(listener);
		tv.setOnClickListener(listener);
	}

	// 是否登录
	final boolean isLogined() {
		// Has a side effect: when no user is stored it opens LoginActivity and returns false, so
		// every caller also redirects to login.
		mLoginBean = mUserPreference.getObject("APP_USER_KEY");
		boolean isLogined = false;
		if (mLoginBean == null) {
			showActivity(ProdDetailsActivity.this, LoginActivity.class);
		} else {
			isLogined = true;
		}
		return isLogined;
	}

	/**
	 * 设置PopupWindow选择商品规格
	 */
	private void setBuyPopWindow() {
		View popView = LayoutInflater.from(mContext).inflate(R.layout.csl_commodity_attribute, null);
		// Full width with wrap-content height. Focusable, outside-touchable and a non-null
		// background are set together so a touch outside the popup or a back press dismisses it.
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		View parentLayout = popView.findViewById(R.id.attr_popwindow_layout);
		ImageView prodImage = (ImageView) popView.findViewById(R.id.prod_show_img);
		ImageView close = (ImageView) popView.findViewById(R.id.close_exit_iv);
		TextView tv_prod_money = (TextView) popView.findViewById(R.id.prod_money_tv);
		TextView tv_kucun = (TextView) popView.findViewById(R.id.prod_stock_tv);
		TextView tv_submit = (TextView) popView.findViewById(R.id.submit_tv);
		ImageView redImageView = (ImageView) popView.findViewById(R.id.redImageView);
		ImageView addImageView = (ImageView) popView.findViewById(R.id.addImageView);
		// Shows mBuyCount, which starts at 1 and is kept across popup openings.
		buyNumber = (TextView) popView.findViewById(R.id.buy_Number);
		buyNumber.setText(mBuyCount + "");
		// Each clickable popup view gets its own BuyPopupClickListener; the dim parent layout is
		// included, so a tap on it reaches the listener too.
		parentLayout.setOnClickListener(new BuyPopupClickListener(ProdDetailsActivity.this));
		close.setOnClickListener(new BuyPopupClickListener(ProdDetailsActivity.this));
		addImageView.setOnClickListener(new BuyPopupClickListener(ProdDetailsActivity.this));
		redImageView.setOnClickListener(new BuyPopupClickListener(ProdDetailsActivity.this));
		tv_submit.setOnClickListener(new BuyPopupClickListener(ProdDetailsActivity.this));
		LinearLayout layout = (LinearLayout) popView.findViewById(R.id.dynamicAddLayout);
		RelativeLayout displayLayout = (RelativeLayout) popView.findViewById(R.id.animation_display_layout);
		// The slide-in animation is set on the inner content layout, not on the popup window.
		Animation animation = AnimationUtils.loadAnimation(popView.getContext(), R.anim.shopwindow_translate_in);
		displayLayout.setAnimation(animation);
		mImageLoader.display(prodImage, mProdShopDetailsEntity.getSmall_image());
		// Flash-sale stock is panic_onhand minus panic_saled_count; for example 50 on hand and 12
		// sold shows "库存38件".
		if (whereComeType.equals(NOWBUY_COME)) {
			tv_kucun.setText("库存" + (mProdShopDetailsEntity.getPanic_onhand() - mProdShopDetailsEntity.getPanic_saled_count()) + "件");
		} else {
			// An on-hand value of -1 is shown as 9999. A value of exactly 0 only changes the
			// submit button's background; it does not disable the button.
			if (mProdShopDetailsEntity.getOnhand() == -1) {
				tv_kucun.setText("库存9999件");
			} else {
				if (mProdShopDetailsEntity.getOnhand() == 0) {
					tv_submit.setBackgroundResource(R.drawable.css_find_prod_noprod_btn);
				}
				tv_kucun.setText("库存" + mProdShopDetailsEntity.getOnhand() + "件");
			}
		}
		// The price source follows the mode: points count with the point unit, flash price with
		// "¥", or discount price with "¥".
		if (whereComeType.equals(JIFEN_COME)) {
			buyMoney = mProdShopDetailsEntity.getJfcount();
			tv_prod_money.setText(buyMoney + AppConfig.POINT_UNIT);
		} else if (whereComeType.equals(NOWBUY_COME)) {
			buyMoney = mProdShopDetailsEntity.getPanic_buy_price();
			tv_prod_money.setText("¥" + buyMoney);
		} else {
			buyMoney = mProdShopDetailsEntity.getDiscount_price();
			tv_prod_money.setText("¥" + buyMoney);
		}

		List<AttrNodeEntity> attrNodes = mProdShopDetailsEntity.getAttrs();
		// One attribute row is inflated per attribute node. The row tag is the node's index, and
		// its options are added to a wrapping NewLineViewGroup.
		for (int i = 0; i < attrNodes.size(); i++) {
			// 循环创建出所有属性(颜色，型号)
			AttrNodeEntity ane = attrNodes.get(i);
			LinearLayout view = (LinearLayout) LayoutInflater.from(popView.getContext()).inflate(R.layout.find_prods_details_attribute, null);
			view.setTag(i);
			TextView tv = (TextView) view.findViewById(R.id.typeTextName);
			NewLineViewGroup displayChildViewGroup = (NewLineViewGroup) view.findViewById(R.id.displayChildViewGroup);
			displayChildViewGroup.setTopBottomMargin(10);
			tv.setText(ane.getName());

			List<AttrNodeEntity.Sub> subNode = ane.getSub();
			List<TextView> tvList = new ArrayList<TextView>();
			for (int j = 0; j < subNode.size(); j++) {
				// 设置第一个选项的初始选中的属性
				TextView tv2 = new TextView(mContext);
				tv2.setText(subNode.get(j).name);
				tv2.setTextColor(getResources().getColor(R.color.gray_71));
				tv2.setBackgroundResource(R.drawable.cs_black_round_normal);
				// 没有数据为true，默认选中第一个
				if (checkAttrMap.size() != 0 && !isFirstSelect) {
					for (Iterator<Entry<String, Sub>> it = checkAttrMap.entrySet().iterator(); it.hasNext();) {
						Entry<String, Sub> en = it.next();
						Sub checkSub = en.getValue();
						if (ane.getId().equals(en.getKey()) && checkSub.id.equals(subNode.get(j).id)) {
							tv2.setTextColor(getResources().getColor(R.color.white));
							tv2.setBackgroundResource(R.drawable.cs_yellow_round_pressed);
						}
					}
				} else {
					if (j == 0) {
						tv2.setTextColor(getResources().getColor(R.color.white));
						tv2.setBackgroundResource(R.drawable.cs_yellow_round_pressed);
						checkAttrMap.put(ane.getId(), ane.getSub().get(j));
					}
				}
				// Converts 14sp to px and back to sp, so the text ends up at about 14sp apart from
				// rounding.
				tv2.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.sp2px(mContext, 14)));
				displayChildViewGroup.addView(tv2);
				tvList.add(tv2);
				// Each option gets its own listener, stored in its tag. Its indexes are set in the
				// next loop once the row's list is complete.
				AttrOptionClickListener aocl = new AttrOptionClickListener(ProdDetailsActivity.this);
				tv2.setTag(aocl);
				tv2.setOnClickListener(aocl);
			}

			// Gives every option listener the full node list, its attribute index i and its own
			// position k, so a click can find its node and sibling options.
			for (int k = 0, len = tvList.size(); k < len; k++) {
				AttrOptionClickListener aocl = (AttrOptionClickListener) tvList.get(k).getTag();
				aocl.setAttrNodes(attrNodes);
				aocl.setAttrIndex(i);
				aocl.setSubIndex(k);
			}

			attrAllTvMap.put(attrNodes.get(i).getId(), tvList);
			layout.addView(view);
		}
		// Shown anchored to the bottom of the root layout, with no offset.
		popupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 设置商品详情页面
	 */
	private void setProdDetailsInfo() {
		// 商品详情界面展示

		if (mProdShopDetailsEntity == null) {
			// Returns early so nothing is drawn when the detail reply failed to parse.
			return;
		}

		// 是否收藏
		if (mProdShopDetailsEntity.getCollect_flag().endsWith("1")) {
			displayCollectIv.setImageResource(R.drawable.cs_pro_collection_collected);
		}

		// 积分商城的判断
		if (Integer.valueOf(mProdShopDetailsEntity.getShopid()) == 0 && mProdShopDetailsEntity.getJfbuy_type() == 1) {
			this.whereComeType = JIFEN_COME;
		}

		// Points and flash-sale modes show only the single buy button. Normal mode hides both
		// here, and the send_type check further down picks one. The store stub is inflated only in
		// flash-sale and normal modes.
		if (whereComeType.equals(JIFEN_COME)) {
			shopBuyBtnTv.setVisibility(View.VISIBLE);
			twoBtnLayout.setVisibility(View.GONE);
		} else if (whereComeType.equals(NOWBUY_COME)) {
			shopBuyBtnTv.setVisibility(View.VISIBLE);
			twoBtnLayout.setVisibility(View.GONE);
			setStoreDetailsInfo();
		} else {
			shopBuyBtnTv.setVisibility(View.GONE);
			twoBtnLayout.setVisibility(View.GONE);
			setStoreDetailsInfo();
		}

		// The badge is shown only for a non-zero cart count; at zero it stays as the layout
		// defines it.
		if (mProdShopDetailsEntity.getCart() != 0) {
			cartCountNumber = mProdShopDetailsEntity.getCart();
			cartNumberTv.setVisibility(View.VISIBLE);
			cartNumberTv.setText(HtmlTextUtils.formatCount(cartCountNumber));
		}

		// The banner and its "1 / n" counter are set only when there are images; onPageSelected
		// then keeps the first number current.
		if (mProdShopDetailsEntity.getImages().length > 0) {
			FragmentManager fm = getSupportFragmentManager();
			String images[] = mProdShopDetailsEntity.getImages();
			mShopsDeatailsAdapter = new FindShopsDetailsAdapter(fm, images);
			mPhotoViewPager.setAdapter(mShopsDeatailsAdapter);
			pictureAddTv.setText("1");
			pictureCountTv.setText("" + mProdShopDetailsEntity.getImages().length);
		}

		if (mProdShopDetailsEntity.getRecommended() == 1) {
			recommendIv.setVisibility(View.VISIBLE);
		} else {
			recommendIv.setVisibility(View.GONE);
		}

		// 商品详情首页相关
		infoTitleTv.setText(mProdShopDetailsEntity.getName()); // 商品名称

		// In points mode the large symbol field shows the points count and the price field shows
		// the unit, so their sizes are swapped to 25 and 14.
		if (whereComeType.equals(JIFEN_COME)) {
			// 积分
			moneySymbolTv.setText(mProdShopDetailsEntity.getJfcount());
			moneySymbolTv.setTextSize(25);
			mShowPriceTv.setText(AppConfig.POINT_UNIT);
			mShowPriceTv.setTextSize(14);
			flagTypeIv.setText(AppConfig.POINT_UNIT + "商品");
			flagTypeIv.setBackgroundResource(R.color.product_detail_jifenshop_bg);
			platformTypeIv.setText(R.string.prod_use_selfrun_flag);
			primeCostTv.setText(mProdShopDetailsEntity.getPrice() + "元");
			primeCostTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			primeCostTv.getPaint().setAntiAlias(true);
		} else if (whereComeType.equals(NOWBUY_COME)) {
			setShopStoreInfo();
			// Send type 1 marks an in-store product. It sets isComeStore and inflates the address
			// row; in normal mode it also switches to the single button.
			if (mProdShopDetailsEntity.getSend_type() == 1) {
				isComeStore = true;
				// 立即体验商品
				gpsAddressInfo();
			}
			mShowPriceTv.setText(mProdShopDetailsEntity.getPanic_buy_price());
			primeCostTv.setText(mProdShopDetailsEntity.getPrice() + "元");
			primeCostTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			primeCostTv.getPaint().setAntiAlias(true);
			platformTypeIv.setText(R.string.prod_use_coupon_flag);
			flagTypeIv.setText("抢购商品");
			flagTypeIv.setBackgroundResource(R.color.product_detail_qgshop_bg);
		} else {
			mShowPriceTv.setText(mProdShopDetailsEntity.getDiscount_price());
			primeCostTv.setText(mProdShopDetailsEntity.getPrice() + "元");
			primeCostTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			primeCostTv.getPaint().setAntiAlias(true);
			platformTypeIv.setText(R.string.prod_use_coupon_flag);
			if (mProdShopDetailsEntity.getSend_type() == 1) {
				isComeStore = true;
				// 立即体验商品
				shopBuyBtnTv.setVisibility(View.VISIBLE);
				twoBtnLayout.setVisibility(View.GONE);
				flagTypeIv.setText("到店体验");
				flagTypeIv.setBackgroundResource(R.color.product_detail_daodiantiyan_bg);
				gpsAddressInfo();// 到店体验信息
			} else {
				shopBuyBtnTv.setVisibility(View.GONE);
				twoBtnLayout.setVisibility(View.VISIBLE);
			}
			setShopStoreInfo();
		}

		// A fee of exactly 0 shows "免运费", and any other value shows the fee in yuan.
		if (mProdShopDetailsEntity.getShipping_fee().doubleValue() == 0) {
			freeShippingTv.setText("免运费");
		} else {
			freeShippingTv.setText("运费" + mProdShopDetailsEntity.getShipping_fee() + "元");
		}

		// Flash-sale remaining stock is on hand minus sold; for example 50 and 12 give "还剩38件".
		// For in-store products the shipping text becomes the distance from the cached location to
		// the shop.
		if (whereComeType.equals(NOWBUY_COME)) {
			soldShopTv.setText("已售" + mProdShopDetailsEntity.getPanic_saled_count() + "件");
			leftCountTv.setText("还剩" + (mProdShopDetailsEntity.getPanic_onhand() - mProdShopDetailsEntity.getPanic_saled_count()) + "件");
			shopBuyBtnTv.setText("立即抢购(还剩" + (mProdShopDetailsEntity.getPanic_onhand() - mProdShopDetailsEntity.getPanic_saled_count()) + "件)");
			if (mProdShopDetailsEntity.getSend_type() == 1) {
				// Double.valueOf on the cached location and the shop coordinates needs all four to
				// be numeric strings.
				freeShippingTv.setText(HtmlTextUtils.formatDistance(Double.valueOf(LocationCache.latitude), Double.valueOf(LocationCache.longitude), Double
						.valueOf(mProdShopDetailsEntity.getLatitude()), Double.valueOf(mProdShopDetailsEntity.getLongitude()))
						+ "之内");
			}
		} else if (whereComeType.equals(JIFEN_COME)) {
			soldShopTv.setText("已售" + mProdShopDetailsEntity.getSale_count() + "件");
			// As in the popup, -1 on-hand is shown as 9999 in the remaining text and in the points
			// buy button.
			if (mProdShopDetailsEntity.getOnhand() == -1) {
				leftCountTv.setText("还剩9999件");
				shopBuyBtnTv.setText(AppConfig.POINT_UNIT + "购买(还剩9999件)");
			} else {
				leftCountTv.setText("还剩" + mProdShopDetailsEntity.getOnhand() + "件");
				shopBuyBtnTv.setText(AppConfig.POINT_UNIT + "购买(还剩" + mProdShopDetailsEntity.getOnhand() + "件)");
			}
		} else {
			soldShopTv.setText("已售" + mProdShopDetailsEntity.getSale_count() + "件");
			if (mProdShopDetailsEntity.getOnhand() == -1) {
				leftCountTv.setText("还剩9999件");
			} else {
				leftCountTv.setText("还剩" + mProdShopDetailsEntity.getOnhand() + "件");
			}
			if (mProdShopDetailsEntity.getSend_type() == 1) {
				freeShippingTv.setText(HtmlTextUtils.formatDistance(Double.valueOf(LocationCache.latitude), Double.valueOf(LocationCache.longitude), Double
						.valueOf(mProdShopDetailsEntity.getLatitude()), Double.valueOf(mProdShopDetailsEntity.getLongitude()))
						+ "之内");
				// The booking button text is set only for in-store products, since only they show
				// the single button in normal mode.
				if (mProdShopDetailsEntity.getOnhand() == -1) {
					shopBuyBtnTv.setText("立即预约(还剩9999件)");
				} else {
					shopBuyBtnTv.setText("立即预约(还剩" + mProdShopDetailsEntity.getOnhand() + "件)");
				}

			}
		}

		/**
		 * 图文详情
		 */
		if (mProdShopDetailsEntity.getImage_desc() != null && mProdShopDetailsEntity.getImage_desc().size() > 0) {
			lookGrapDetailsTv.setVisibility(View.VISIBLE);
		} else {
			lookGrapDetailsTv.setVisibility(View.GONE);
		}

		/**
		 * 服务，数据赋值
		 */
		FindProdShopDetailsEntity.CommentScores scores = mProdShopDetailsEntity.getComment_scores();
		if (scores != null) {
			mQualityList.clear();
			mQualityList.add("质量不错" + "(" + scores.getQuality() + ")");
			mQualityList.add("服务态度好" + "(" + scores.getService() + ")");
			mQualityList.add("性价比" + "(" + scores.getPerformance() + ")");
			mQualityList.add("物流速度快" + "(" + scores.getLogistics() + ")");
			mQualityServeAdapter.notifyDataSetChanged();
		}

		/**
		 * 评价、评论相关
		 */
		List<ProdDetailsCommentEntity> commentEntities = mProdShopDetailsEntity.getComments();
		// Only the first comment is previewed; when there are none the whole comment block is
		// hidden.
		if (commentEntities != null && commentEntities.size() > 0) {
			noCommentTv.setVisibility(View.GONE);
			ProdDetailsCommentEntity commentEntity = commentEntities.get(0);
			mImageLoader.display(discussHeadImg, commentEntity.getHeadimage());
			discussNickeName.setText(NickNameFormatter.format(commentEntity.getNickname()));
			discussTimeTv.setText(commentEntity.getTime());
			discussCountGrade.setText(commentEntity.getScore() + "分");
			mImageLoader.display(iv_level, commentEntity.getLevel_pic());
			// 评分减半后显示
			discussRatingBar.setRating(Float.valueOf(commentEntity.getScore()) / 2);
			discussInfoTv.setText(commentEntity.getContent());
			ProdCommentPicAdapter commentPicAdapter = new ProdCommentPicAdapter(mContext, mProdShopDetailsEntity.getComments().get(0).getThb_pictures(),
					mProdShopDetailsEntity.getComments().get(0).getPictures(), mAppcation.screenWidth / 4);
			discussShowPicture.setAdapter(commentPicAdapter);
			moreCommentTv.setText("更多评论" + "(" + mProdShopDetailsEntity.getComment_count() + ")");
		} else {
			discussLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 到店体验数据展示
	 */
	private void setShopStoreInfo() {
		// 到店体验部分的赋值
		storeNameTv.setText(mProdShopDetailsEntity.getShopname());
		productDescriptionTv.setText(mProdShopDetailsEntity.getCom_quality_score() + "分");
		logisticsServiceTv.setText(mProdShopDetailsEntity.getCom_logistics_score() + "分");
		serviceAttitudeTv.setText(mProdShopDetailsEntity.getCom_service_score() + "分");
		mImageLoader.display(stroeNameIv, mProdShopDetailsEntity.getHeadimage());
	}

	/**
	 * 设置 店铺详情
	 */
	private void setStoreDetailsInfo() {
		// Inflates the store stub and looks up its views; like gpsAddressInfo, it can run only
		// once per activity.
		storeInfoView.inflate();
		storeNameTv = (TextView) findViewById(R.id.store_name_tv);
		productDescriptionTv = (TextView) findViewById(R.id.product_description_tv);
		logisticsServiceTv = (TextView) findViewById(R.id.logistics_service_tv);
		serviceAttitudeTv = (TextView) findViewById(R.id.service_attitude_tv);
		prodGgIv = (ImageView) findViewById(R.id.prod_gg_iv);
		prodCallIv = (ImageView) findViewById(R.id.prod_call_iv);
		stroeNameIv = (ImageView) findViewById(R.id.stroe_name_iv);
		prodGgIv.setOnClickListener(new ProdGgClickListener(ProdDetailsActivity.this));
		prodCallIv.setOnClickListener(new ProdCallClickListener(ProdDetailsActivity.this));
	}

	@Override
	protected void dispatchNetResponse(String statusCode, int requestId, String response, Object data) {
		// The base class handles the response first; the cases below handle only the request ids
		// this screen uses.
		super.dispatchNetResponse(statusCode, requestId, response, data);
		switch (requestId) {
		// Reply to the collect request. Status "500" counts as success: the toast appears, and the
		// flag and icon update when the entity is loaded. Otherwise the data text, if any, is
		// shown.
		case 1795:
			cancelProgressDialog();
			if ("500".equals(statusCode)) {
				ViewInject.toast(getString(R.string.toast_collect_success));
				if (mProdShopDetailsEntity != null) {
					mProdShopDetailsEntity.setCollect_flag("1");
					displayCollectIv.setImageResource(R.drawable.cs_pro_collection_collected);
				}
			} else if (data != null) {
				ViewInject.toast(data.toString());
			}
			break;
		// Reply to the uncollect request. On success the flag becomes "0" and the selector icon
		// returns; with no data a fixed failure toast is shown.
		case 1794:
			cancelProgressDialog();
			if ("500".equals(statusCode)) {
				ViewInject.toast("取消收藏成功");
				if (mProdShopDetailsEntity != null) {
					mProdShopDetailsEntity.setCollect_flag("0");
					displayCollectIv.setImageResource(R.drawable.cs_pro_collection_selector);
				}
			} else if (data != null) {
				ViewInject.toast(data.toString());
			} else {
				ViewInject.toast("取消收藏失败");
			}
			break;
		// Reply to the detail request. Success parses the "msg" field into the entity and fills
		// the screen; a JSON error only prints the trace, so the screen stays empty.
		case 4129:
			cancelProgressDialog();
			if ("500".equals(statusCode)) {
				try {
					String msg = new JSONObject(response).getString("msg");
					mProdShopDetailsEntity = JsonUtils.fromJson(msg, FindProdShopDetailsEntity.class);
					setProdDetailsInfo();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if ("503".equals(statusCode)) {
				ViewInject.toast(getString(R.string.exception_toast_interface_error));
			} else if ("501".equals(statusCode)) {
				ViewInject.toast(getString(R.string.exception_toast_param_error));
			} else if ("502".equals(statusCode)) {
				ViewInject.toast(getString(R.string.exception_toast_prod_not_find));
			}
			break;
		/*
		 * 添加到购物车
		 */
		case 4130:
			// Reply to add-to-cart. Status 500 reads the nested "add_count" from the "msg" JSON
			// and adds it to the badge count.
			switch (Integer.valueOf(statusCode)) {
			case 500:
				// The badge is made visible only when the count was still 0, since
				// setProdDetailsInfo shows it only for a non-zero count.
				if (cartCountNumber == 0) {
					cartNumberTv.setVisibility(View.VISIBLE);
				}
				try {
					String msg = new JSONObject(response).getString("msg");
					int addCount = new JSONObject(msg).getInt("add_count");
					if (addCount != 0) {
						cartCountNumber += addCount;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The badge text and the success toast are updated even if add_count could not be
				// parsed; the count is then unchanged.
				cartNumberTv.setText(HtmlTextUtils.formatCount(cartCountNumber));
				ViewInject.toast("添加购物车成功!");
				break;
			case 503:
				ViewInject.toast("接口异常!");
				break;
			case 502:
				ViewInject.toast("库存数量不够!");
				break;
			}
			break;
		}
	}

	@Override
	public void initData() {
		super.initData();
		// Calls getExtras() directly, so the activity needs an extras bundle to start.
		mProdId = this.getIntent().getExtras().getString(ProdDetailsActivity.PROD_ID_KEY);
		String strDetailId = getIntent().getStringExtra("intent.detailId");
		// A shortcut's "intent.detailId" replaces the product id.
		if (StringUtils.hasText(strDetailId)) {
			mProdId = strDetailId;
		}
		// Any WHERE_COME_IN value other than the three constants acts like normal mode, because
		// every check compares against points or flash-sale.
		whereComeType = this.getIntent().getExtras().getString(ProdDetailsActivity.WHERE_COME_IN);
		if (whereComeType == null) {
			whereComeType = ProdDetailsActivity.NORMAL_COME;
		}
		/*
		 * 服务标签
		 */
		mQualityList = new ArrayList<String>();
		// Zero-score placeholders, so the service grid has four cells before the detail reply
		// arrives.
		mQualityList.add("质量不错" + "(" + 0 + ")");
		mQualityList.add("服务态度好" + "(" + 0 + ")");
		mQualityList.add("性价比" + "(" + 0 + ")");
		mQualityList.add("物流速度快" + "(" + 0 + ")");
	}

	@Override
	public void initWidget() {
		int width = mAppcation.screenWidth;
		// 宽高比 640:440
		int height = width * 440 / 640;
		shopAdLayout.setLayoutParams(new LayoutParams(width, height));
		mPhotoViewPager.setOnPageChangeListener(this);

		mQualityServeAdapter = new QualityServeAdapter(mQualityList, mContext);
		qualityGridView.setAdapter(mQualityServeAdapter);
		// Runs last so the adapter and the banner listener are ready before the reply can arrive.
		getShopDetailsThread();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The pager index starts at 0, while the counter shows from 1.
		pictureAddTv.setText(String.valueOf(position + 1));
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_find_prods_details_layout);

	}

	@Override
	public void widgetClick(View v) {
		// Handles the views marked click = true in their bindings.
		switch (v.getId()) {
		case R.id.add_cart_iv:
			buyType = BUY_TYPE_ADDSHOP;
			setBuyPopWindow();
			break;
		case R.id.call_phone_iv:
			if (isLogined() && mProdShopDetailsEntity != null) {
				Intent intent = new Intent(ProdDetailsActivity.this, ChatMsgWindowActivity.class);
				ChatGroupMsgEntity msgEntity = new ChatGroupMsgEntity();
				msgEntity.setSenderId(mProdShopDetailsEntity.getUserid());
				msgEntity.setSenderIcon(mProdShopDetailsEntity.getHeadimage());
				msgEntity.setSenderName(mProdShopDetailsEntity.getNickname());
				msgEntity.setSenderType(IMMsgFromType.PERSON.getValue());
				intent.putExtra(ChatMsgWindowActivity.KEY_CHATGROUPMSGENTITY, msgEntity);
				startActivity(intent);
			}
			break;
		case R.id.shop_buy_btn_tv:
			// Normal mode leaves buyType as it was, since in-store products go to the order
			// screen.
			if (whereComeType.equals(NOWBUY_COME)) {
				buyType = BUY_TYPE_NOW_BUY;
			} else if (whereComeType.equals(JIFEN_COME)) {
				buyType = BUY_TYPE_JIFEN;
			}

			// For in-store products the whole entity is passed as "to_store_flag" instead of
			// opening the attribute popup.
			if (isComeStore) {
				Bundle bd = new Bundle();
				bd.putSerializable("to_store_flag", mProdShopDetailsEntity);
				showActivity(ProdDetailsActivity.this, ToStoreOrderActivity.class, bd);
			} else {
				setBuyPopWindow();
			}
			break;
		case R.id.now_buy_iv:
			buyType = BUY_TYPE_NOWBUY;
			setBuyPopWindow();
			break;
		case R.id.product_introduce_tv:
			Bundle bd = new Bundle();
			// Reads the entity without a null check, so this click needs the detail to be loaded;
			// the graphic-details and comment clicks below need it too.
			bd.putString("prod_introduce", mProdShopDetailsEntity.getDescription());
			showActivity(ProdDetailsActivity.this, ProdIntroduceActivity.class, bd);
			break;
		case R.id.look_graphic_details_tv:
			Bundle bundle = new Bundle();
			bundle.putSerializable("img_array", (Serializable) mProdShopDetailsEntity.getImage_desc());
			showActivity(ProdDetailsActivity.this, ProdGraphicDetailsActivity.class, bundle);
			break;
		case R.id.discuss_layout:
		case R.id.more_comment_tv:
			Bundle bundle4 = new Bundle();
			// Passes the id as text and the whole entity as the comment-screen header data.
			bundle4.putString("prod_id", mProdShopDetailsEntity.getId() + "");
			bundle4.putSerializable("comment_head_type", mProdShopDetailsEntity);
			showActivity(ProdDetailsActivity.this, ProdDetailsCommentActivity.class, bundle4);
			break;
		case R.id.return_btn:
			finish();
			System.gc();
			break;
		case R.id.display_shopcart_view:
			showActivity(ProdDetailsActivity.this, CartActivity.class);
			break;
		case R.id.display_share_img:
			if (mProdShopDetailsEntity != null && isLogined()) {
				// The share link is built from the product id and the user id.
				String prodUrl = UrlBuilder.getProductUrl(mProdShopDetailsEntity.getId() + "", mLoginBean.id);
				List<String> imgList = Arrays.asList(mProdShopDetailsEntity.getImages());
				ShareHelper.getInstance().showShareDialogWithImages(ProdDetailsActivity.this, mProdShopDetailsEntity.getShopname(),
						mProdShopDetailsEntity.getDescription(), imgList, 1, mLoginBean.id, String.valueOf(mProdShopDetailsEntity.getId()), prodUrl);
			}
			break;
		case R.id.display_collect_img:// 商品收藏，需要登录
			if (isLogined()) {
				// A flag of "1" sends an uncollect request, and anything else sends a collect
				// request; both replies come back to dispatchNetResponse.
				if (mProdShopDetailsEntity != null && mProdShopDetailsEntity.getCollect_flag().equals("1")) {
					MineRemoteRequestHelper.deteteCollectData(this, 1, mProdShopDetailsEntity.getId() + "", mLoginBean.id);
				} else if (mProdShopDetailsEntity != null) {
					CommonRequestHelper.collection(this, mProdShopDetailsEntity.getId(), 1, mLoginBean.id);
				}
			}
			break;
		}
	}
}
