/*
 * Runs one order screen in three modes chosen by the "type" extra: paying for cart contents
 * ("cart"), buying one product directly ("buy"), or showing and paying an order that already
 * exists ("order"). The send_type extra picks home delivery (0) or in-store pickup (1). initData
 * reads the intent and builds the pay-way rows, then initWidget inflates the delivery or pickup
 * stub and fills prices, goods and the pay-way list, so those two must run in that order. A submit
 * passes the CAHCE_BTN_PAY_SUCCESS cache flag, which blocks a second submit until a failure
 * branch, toHaveOrder or onResume clears it; selectPayWay then sends the request for the mode.
 * Replies reach dispatchNetResponse, which parses them and starts the chosen weixin, alipay or
 * stripe flow, or opens MyOrderActivity for cash and jifen orders, while address and coupon picks
 * return through onActivityResult.
 */
package com.ralnevio.duolake.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.CartExpandableAdapter;
import com.ralnevio.duolake.adapter.find.PayWayAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.cache.CacheHelper;
import com.ralnevio.duolake.config.AppConfig;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.AddressBean;
import com.ralnevio.duolake.data.CartOrderBean;
import com.ralnevio.duolake.data.CartOrderDetailBean;
import com.ralnevio.duolake.data.CouponBean;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.OrderBean;
import com.ralnevio.duolake.data.find.AddOrderEntity;
import com.ralnevio.duolake.data.find.AttrNodeEntity;
import com.ralnevio.duolake.data.find.PayAccountBean;
import com.ralnevio.duolake.data.find.PayWayEntity;
import com.ralnevio.duolake.data.helper.FindRequestHelper;
import com.ralnevio.duolake.data.helper.MineRemoteRequestHelper;
import com.ralnevio.duolake.data.home.AppPaymentEntity;
import com.ralnevio.duolake.utils.DialogHelper;
import com.ralnevio.duolake.utils.JsonUtils;
import com.ralnevio.duolake.utils.ListViewUtils;
import com.ralnevio.duolake.utils.NumberUtils;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.IListView;
import com.ralnevio.duolake.wxapi.WeixinPay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSubmitActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Intent key for an int read into mPaincBuy, which defaults to 2 when the extra is absent and
	 * is passed unchanged to the delivery addOrder request.
	 */
	public static final String IS_PANCY = "is_pancy";

	/* 送货方式 */
	public static final String IS_ONESELF = "send_type";
	/* 是积分兑换实物 */
	public static final String IS_JIFEN_BUY = "is_jifen_buy";

	@BindView(id = R.id.lv_pay_order) ExpandableListView mOrderList;
	@BindView(id = R.id.pay_way_list) private IListView payWayList;
	@BindView(id = R.id.price_tv) TextView priceTv;
	@BindView(id = R.id.count_price_tv) TextView countPriceTv;
	@BindView(id = R.id.buy_num_tv) TextView buyNumTv;
	@BindView(id = R.id.shop_name_info) TextView shopNameInfo;
	@BindView(id = R.id.shop_attr_info) TextView shopAttrInfo;
	@BindView(id = R.id.img_goods_icon) ImageView imgGoodsIcon;
	@BindView(id = R.id.parent_scroll_view) ScrollView parentScrollView;
	@BindView(id = R.id.default_goods_lay) private LinearLayout mDefaultGoodsLay;
	@BindView(id = R.id.tv_goods_name) private TextView goodsNameTv;
	@BindView(id = R.id.top_title_layout) private RelativeLayout mTitleLay;
	/**
	 * widgetClick switches on the two ids bound with click = true, this one and get_coupon_icon.
	 */
	@BindView(id = R.id.submit_tv, click = true) TextView submitTv;
	/**
	 * Only one of the two stubs is inflated, chosen by sendType in initWidget; the views looked up
	 * from the other stay null.
	 */
	@BindView(id = R.id.goods_viewstub) ViewStub goodsViewStub;
	@BindView(id = R.id.oneself_viewstub) ViewStub oneselfViewStub;
	@BindView(id = R.id.remark_edittext) EditText remarkEditText;

	@BindView(id = R.id.orcode_layout) LinearLayout orcodeLayout;
	@BindView(id = R.id.orcode_tv) TextView orcodeTv;
	@BindView(id = R.id.get_coupon_icon, click = true) ImageView getCouponIcon;
	AddressBean mAddressBean;

	private String mStoreName;
	String mShopName;
	private String mPrice;
	String mPayWay;
	String companyId;// 公司ID
	private String mHeadImage;
	private ImageLoader mImageLoader = new ImageLoader();
	/**
	 * Quantity for "buy" mode; a missing extra gives 0, which makes every total computed from it
	 * zero.
	 */
	private int buyCount = 0;
	/**
	 * Rows of the pay-way list, filled during initData by setPayTypeListShow; onItemClick uses the
	 * clicked position as an index into this list.
	 */
	private List<PayWayEntity> payWayDataList = new ArrayList<>();
	private CartExpandableAdapter mOrderAdapter;
	private PayWayAdapter mOrderPayTypeAdapter;
	/**
	 * Money total without shipping, passed as goodsAmount to the coupon picker; in jifen pricing
	 * it is never set and stays 0.0.
	 */
	private double factMoney;
	private List<AddressBean> mAddressList;
	private AddOrderEntity mOrderEntity;
	private CouponBean mCoupon;// 优惠券
	@BindView(id = R.id.coupon_tv) TextView mCouponTv;
	private String mGoodsId;// 商品ID
	private String mType;
	/**
	 * 0送货上门，1到店自提
	 */
	private int sendType = 0;
	private double shipping_fee; // 运费
	private String mPayName;// 支付方式名称

	OrderBean myOrder;
	private int orderStateType;//payState

	private int mPaincBuy = 2;

	private TextView consigneeNameTv, consigneeAddressTv, consigneePhoneTv;
	private LinearLayout addressSelectLayout;
	private TextView linkManTv, linkPhoneTv, timeToShopTv;
	private String contactPhone, contactName,toStoreTime;

	String mOrderId, orderAddTime;// 订单ID;订单提交时间
	@BindView(id = R.id.payway_title_layout) private TextView paywayTitleLayout;
	@BindView(id = R.id.remark_show_tv) TextView remarkShowTv;
	String mOrderMoney;
	HashSet<Integer> payIds;
	private JSONObject attrJson;
	private List<AttrNodeEntity> mBuyAttr;// 属性的所有子节点的集合
	/**
	 * Chosen value for each attribute, keyed by attribute id; setNowBuy walks it to build attrJson
	 * and the attribute label.
	 */
	private HashMap<String, AttrNodeEntity.Sub> mCheckAttrMap;

	LoginBean mLoginBean;
	private List<CartOrderBean> orderLists;
	private List<AppPaymentEntity> mPaymentList;
	private String goodsAmount;

	private LocalBroadcastManager localBroadcastManager;
	private WxPaySuccessReceiver wxPaySuccedReceiver;

	/**
	 * Sent as it is to addOrder, so an empty string goes out when no coupon is chosen.
	 */
	String mCouponId = "";

	Handler updateHandler = new PayResultHandler(this);

	/**
	 * 1 switches displayed prices to AppConfig.POINT_UNIT; setPayTypeListShow instead tests for 0,
	 * so any value other than 0 gives a single jifen pay row.
	 */
	private int isJifenShop = 0; //订单支持的兑换类型

	String shopAttrTxt; //订单支付网点提示

	private String shopid;

	@SuppressLint("NewApi")
	@Override
	protected void dispatchNetResponse(String code, int requestId,
									   String body, Object ext) {
		// Runs for every reply, so the dialog shown before addOrder closes whichever branch below
		// matches.
		cancelProgressDialog();
		switch (requestId) {
		// Code "500" with a non-null ext is taken as the address list; its first entry becomes the
		// selected address, and an empty list leaves the address views as they are.
		case 4353: {
			if (code.equals("500")) {
				if (ext != null) {
					mAddressList = (List<AddressBean>) ext;
					if (mAddressList.size() > 0) {
						mAddressBean = mAddressList.get(0);
						setAddressInfo(mAddressBean);
					}
					// Posted on a new Handler for the calling thread's looper, 100 ms later, even
					// when the list is empty.
					new Handler().postDelayed(new AddressSetupRunnable(this), 100);
				}
			}
			break;
		}
		case 4134: {
			if (code.equals("500")) {
				// Needs orderLists to hold at least one group, which cart mode gets from the
				// ordersLists extra.
				mShopName = orderLists.get(0).getShopName();
				// CACHE_CART_PAY_SUCCESS is a separate key from the CAHCE_BTN_PAY_SUCCESS submit
				// guard cleared in the else branch.
				CacheHelper.put("CACHE_CART_PAY_SUCCESS", true);
				shopCartToOrderSax(body);

			} else {
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("服务器正在加紧修复中,请耐心等待!为了避免影响您购物,请选择其它支付方式!");
			}
			break;
		}
		case 4131: {
			// Handed over whatever the code is, since orderJsonDispose reads its own info field
			// from the body.
			orderJsonDispose(body);
			break;
		}
		case 4132: {
			if (code.equals("500")) {
				PayAccountBean payAccountBean = (PayAccountBean) ext;
				if (payAccountBean != null) {
					// The account is handled off the main thread by AlipayToAccountThread, built
					// with this activity.
					new Thread(new AlipayToAccountThread(this, payAccountBean)).start();
				}
			} else {
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
			}
			break;
		}
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_prod_order_submit_main);
	}

	@Override
	public void initData() {
		super.initData();
		// Can be null when nobody is logged in; addOrderThread reads it again and sends the user
		// to LoginActivity in that case.
		mLoginBean = mUserPreference.getObject("APP_USER_KEY");
		isJifenShop = getIntent().getIntExtra(IS_JIFEN_BUY, 0);
		shopid = getIntent().getStringExtra("shopid");
		// When the "shopid" extra is null or empty, the value is read straight from the extras
		// bundle instead.
		if (StringUtils.isNullOrEmpty(shopid)) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				shopid = bundle.getString("shopid");
			}
		}

		// Runs after isJifenShop is read, because the pay-way rows built inside it depend on that
		// value.
		setIntentData();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// The receiver registered here is built with this activity and is unregistered in
		// onDestroy.
		IntentFilter intentFilter = new IntentFilter("csl.find.shop.pay.succed.broadcast");
		// 获取本地广播实例
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		// 注册本地广播监听器
		wxPaySuccedReceiver = new WxPaySuccessReceiver(this);
		localBroadcastManager.registerReceiver(wxPaySuccedReceiver, intentFilter);

		// Any sendType other than 0 or 1 inflates neither stub, leaving both sets of contact view
		// fields null.
		switch (sendType) {
		case 0: { // 送货上门
			goodsViewStub.inflate();
			consigneeNameTv = (TextView) findViewById(R.id.tv_name);
			consigneePhoneTv = (TextView) findViewById(R.id.tv_phone);
			consigneeAddressTv = (TextView) findViewById(R.id.tv_address);
			addressSelectLayout = (LinearLayout) findViewById(R.id.address_select_layout);
			mAddressList = new ArrayList<>();
			// Order mode fetches no default address, because orderInCome shows the address stored
			// on the order.
			if (!mType.equalsIgnoreCase("order")) {
				getDefaultAddress();
			}
			addressSelectLayout.setOnClickListener(new AddressSelectListener(this));
			break;
		}
		case 1: { // 到店自提
			oneselfViewStub.inflate();
			linkManTv = (TextView) findViewById(R.id.link_man_tv);
			linkPhoneTv = (TextView) findViewById(R.id.link_phone_tv);
			timeToShopTv = (TextView) findViewById(R.id.time_to_shop_tv);
			break;
		}
		}

		// Order mode sets its title later, in orderInCome, from the order state.
		if (!mType.equalsIgnoreCase("order"))
			TitleBars.createNamedLayoutTitleBar(mActivity, mTitleLay, getResources().getString(R.string.title_order_submit));

		if (mType.equalsIgnoreCase("cart")) {
			if(shipping_fee>0){
				// goodsAmount already includes shipping: "58" with a shipping_fee of 8.0 shows
				// "¥58(含运费¥ 8.0)".
				countPriceTv.setText("¥" + goodsAmount + "(含运费¥ " + shipping_fee + ")");
			}else{
				countPriceTv.setText("¥" + goodsAmount);
			}

            // Same example: 58 − 8.0 gives factMoney 50.0; goodsAmount must be a parseable number
            // or this throws.
            factMoney=Double.parseDouble(goodsAmount)-shipping_fee;
			mOrderList.setGroupIndicator(null);
			mOrderList.setClickable(true);
			// The expandable list is disabled so its groups stay fixed once expanded in
			// setAdapterList.
			mOrderList.setEnabled(false);
			setAdapterList(orderLists);

			mDefaultGoodsLay.setVisibility(View.GONE);
			mOrderList.setVisibility(View.VISIBLE);
			ListViewUtils.setListViewHeight(mOrderList);

		} else if (mType.equalsIgnoreCase("buy")) {
			goodsNameTv.setText(mStoreName);
			if (sendType == 0) {
				setNowBuy();
			} else {
				oneSelfCome();
			}
		} else if (mType.equals("order")) {
			orderInCome();
		}
		// setIntentData has already filled payWayDataList, so the adapter gets its final rows
		// here.
		mOrderPayTypeAdapter = new PayWayAdapter(mContext, payWayDataList, 0);
		if (payWayDataList.size() > 0) {
			// The first row is preselected, so mPayWay is set before any click on the list.
			mPayWay = payWayDataList.get(0).payType;
			mPayName = payWayDataList.get(0).payName;
		} else if (payWayDataList.size() == 0) {
			// With no pay rows the submit button is hidden and mPayWay stays null, so submit code
			// never runs against a null pay way.
			submitTv.setVisibility(View.GONE);
		}
		payWayList.setAdapter(mOrderPayTypeAdapter);
		payWayList.setOnItemClickListener(this);
	}

	/**
	 * 到店自提
	 */
	private void oneSelfCome() {
		// Fills the pickup stub views, so it needs sendType 1 and initWidget's stub inflation to
		// have run first.
		linkManTv.setText("联  系  人: " + contactName);
		linkPhoneTv.setText("联系电话: " + contactPhone);
		timeToShopTv.setText("到店时间: " + toStoreTime);
		mImageLoader.display(imgGoodsIcon, mHeadImage);
		shopNameInfo.setText(mShopName);

		// Jifen prices need an integer string: mPrice "30" with buyCount 2 shows POINT_UNIT +
		// "60", and factMoney keeps its earlier value.
		if (isJifenShop == 1) {
			priceTv.setText(AppConfig.POINT_UNIT + mPrice);
			int goodsPrice = Integer.parseInt(mPrice);
			countPriceTv.setText(AppConfig.POINT_UNIT + goodsPrice * buyCount);
		} else {
			priceTv.setText("¥" + mPrice);
			// No shipping fee is added in this pickup branch.
			countPriceTv.setText("¥" + NumberUtils.multiply(buyCount, mPrice));
			factMoney=NumberUtils.multiply(buyCount, mPrice);
		}
		buyNumTv.setText("x" + buyCount);

	}

	private void setAddressInfo(AddressBean addressBean) {
		StringBuilder builder = new StringBuilder();
		// Province, city, district and street are joined with no separator between them.
		builder.append("收货地址: ").append(addressBean.getProvince()).append(addressBean.getCity()).append(addressBean.getDistrict()).append(addressBean.getAddress());
		consigneeAddressTv.setText(builder.toString());
		consigneeNameTv.setText(addressBean.getContact());
		consigneePhoneTv.setText("联系方式: " + addressBean.getMobile());
	}

	private void getDefaultAddress() {
		// Uses mLoginBean.id directly, so a user must be logged in when initWidget calls this.
		MineRemoteRequestHelper.getAddressList(this, mLoginBean.id);
	}

	// 读取页面传入的参数
	@SuppressWarnings("unchecked")
	private void setIntentData() {
		// mType must be present: every later step calls equals or equalsIgnoreCase on it.
		mType = getIntent().getStringExtra("type");
		sendType = getIntent().getIntExtra(IS_ONESELF, 0);
		mPaincBuy = getIntent().getIntExtra(IS_PANCY, 2);

		// Each mode reads its own extras; a "type" matching none of the three loads nothing and
		// builds no pay rows.
		if (mType.equalsIgnoreCase("cart")) {
			payIds = (HashSet<Integer>) getIntent().getSerializableExtra("orders");
			orderLists = (List<CartOrderBean>) getIntent().getSerializableExtra("ordersLists");
			shipping_fee = getIntent().getDoubleExtra("shipping_fee", 0);// 运费
			goodsAmount = getIntent().getStringExtra("goodsAmount");
			// Source 0 gives delivery-style pay rows, with the cash row labelled 货到付款.
			setPayTypeListShow(0);
		} else if (mType.equalsIgnoreCase("buy")) {
			mHeadImage = getIntent().getStringExtra("headImage");// 商品图标
			mShopName = getIntent().getStringExtra("shopName");
			mStoreName = getIntent().getStringExtra("storeName");
			shipping_fee = getIntent().getDoubleExtra("shipping_fee", 0); // 运费
			mPrice = getIntent().getStringExtra("price");
			buyCount = getIntent().getIntExtra("buyCount", 0);
			mGoodsId = getIntent().getStringExtra("goodsid");
			companyId = getIntent().getStringExtra("companyid");

			if (sendType == 0) {
				// Both extras are needed: setNowBuy iterates mCheckAttrMap and looks names up in
				// mBuyAttr.
				mBuyAttr = (List<AttrNodeEntity>) getIntent().getSerializableExtra("attributeList");
				mCheckAttrMap = (HashMap<String, AttrNodeEntity.Sub>) getIntent().getSerializableExtra("attributeMap");
				setPayTypeListShow(0);
			} else {
				toStoreTime = getIntent().getStringExtra("toStoreTime");
				contactPhone = getIntent().getStringExtra("contactPhone");
				contactName = getIntent().getStringExtra("contactName");
				// Source -1 builds the same rows as delivery, except that the cash row is labelled
				// 到店付款.
				setPayTypeListShow(-1);
			}
		} else if (mType.equalsIgnoreCase("order")) {
			orderLists = new ArrayList<>();
			// myOrder must be read before setPayTypeListShow(1), which builds its single pay row
			// from myOrder.pay_way.
			myOrder = (OrderBean) getIntent().getSerializableExtra("myOrder");
			orderStateType = getIntent().getIntExtra("payState", 0);
			setPayTypeListShow(1);
		}
		// Created here and filled by setNowBuy later in initWidget.
		attrJson = new JSONObject();
	}

	/**
	 * For a map entry "12" → Sub(id 40, name "Red") and an mBuyAttr node with id "12" named
	 * "Color", attrJson becomes {"12":[40]} and the label "Color:Red "; HashMap order decides the
	 * order of the parts.
	 */
	private void setNowBuy() {
		mOrderList.setVisibility(View.GONE);
		mDefaultGoodsLay.setVisibility(View.VISIBLE);
		StringBuilder buffer = new StringBuilder();
		for (Map.Entry<String, AttrNodeEntity.Sub> entry : mCheckAttrMap.entrySet()) {
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(entry.getValue().id);
			try {
				attrJson.put(entry.getKey(), jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// When no attribute node matches the key, only ":" and the value name are appended.
			for (AttrNodeEntity item : mBuyAttr) {
				if (entry.getKey().equals(item.getId())) {
					buffer.append(item.getName());
					break;
				}
			}
			buffer.append(":");
			buffer.append(entry.getValue().name);
			buffer.append(" ");
		}
		shopAttrInfo.setText(buffer.toString());
		mImageLoader.display(imgGoodsIcon, mHeadImage);
		shopNameInfo.setText(mShopName);
		buyNumTv.setText("x" + buyCount);

		// Jifen totals use integer math on mPrice and ignore shipping_fee.
		if (isJifenShop == 1) {
			priceTv.setText(AppConfig.POINT_UNIT + mPrice);
			int goodsPrice = Integer.parseInt(mPrice);
			countPriceTv.setText(AppConfig.POINT_UNIT + goodsPrice * buyCount);
		} else {
			priceTv.setText("¥" + mPrice);
			if(shipping_fee>0){
				countPriceTv.setText("¥" + NumberUtils.add(NumberUtils.multiply(buyCount, mPrice), shipping_fee) + "(含运费¥" + shipping_fee + ")");
			}else{
				countPriceTv.setText("¥" + NumberUtils.multiply(buyCount, mPrice));
			}
			// The product already excludes shipping: for 2 items at "25.00" with shipping 8, the
			// label shows 58.0 and factMoney is 50.0.
			factMoney=NumberUtils.multiply(buyCount, mPrice);
		}
	}

	final void setOnePayBtn() {
		// The flag is set before the request starts, so a second tap is ignored until a failure
		// branch, toHaveOrder or onResume writes false again.
		if (!CacheHelper.get("CAHCE_BTN_PAY_SUCCESS", false)) {
			CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", true);
			selectPayWay();
		}

	}

	private void addOrderThread() {
		// Read again at submit time, since the login state can change after initData.
		mLoginBean = mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean == null || StringUtils.isEmpty(mLoginBean.id)) {
			// Each early exit clears the submit guard so the user can try again.
			CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
			showActivity(mActivity, LoginActivity.class);
		} else {
			// Delivery needs a selected address whose street text is non-empty.
			if (sendType == 0 && (mAddressBean == null || mAddressBean.getAddress() == null || mAddressBean.getAddress().isEmpty())) {
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("请设置收货人地址!");
			} else {
				String mRemark = "";
                // Order mode resends the stored remark; the other modes send the typed text, or ""
                // when the box is empty.
                if (mType.equals("order")) {
					mRemark = myOrder.remarks;
				} else {
					if (!remarkEditText.getText().toString().isEmpty())
						mRemark = remarkEditText.getText().toString();
				}
				if (sendType == 0) {
					if (!mType.equals("order")) {
						showProgressDialog();
						// The progress dialog shown first is closed by dispatchNetResponse when a
						// reply arrives.
						FindRequestHelper.addOrder(this, mLoginBean.id, mAddressBean.getContact(), mAddressBean.getMobile(), mAddressBean.getProvince_id(), mAddressBean.getCity_id(), mAddressBean.getDistrict_id(), mAddressBean.getAddress(), mAddressBean.getZipcode(), mPayWay, mPaincBuy, mGoodsId, buyCount, attrJson, mCouponId, mRemark);
					}
				} else {
					// toStoreTime needs at least three space-separated tokens; the first and third
					// are sent and the second is skipped.
					String[] time=toStoreTime.split(" ");
					showProgressDialog();
					FindRequestHelper.addOrder(this, mLoginBean.id, contactName, contactPhone, mGoodsId, buyCount, mPayWay, mCouponId, time[0], time[2], mRemark);
				}
			}

		}

	}

	/**
	 * 请求获得支付宝账号的线程
	 */
	private void getPayAccountThread(String payType) {
		// Runs PayAccountThread on a new background thread, passing this activity and the pay
		// type.
		new Thread(new PayAccountThread(this,payType)).start();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The row stays highlighted through the adapter, and the type and label of row i become
		// the active pay way.
		mOrderPayTypeAdapter.setSelectedPosition(i);
		mPayWay = payWayDataList.get(i).payType;
		mPayName = payWayDataList.get(i).payName;
	}

	private void orderInCome() {
		// Requires myOrder and, per sendType, the stub views that initWidget inflated just before
		// this call.
		paywayTitleLayout.setVisibility(View.GONE);
		remarkShowTv.setVisibility(View.VISIBLE);
		// The coupon picker icon is hidden when the order has no coupon, i.e. coupon_id is "" or
		// "0".
		if (myOrder.coupon_id.isEmpty() || myOrder.coupon_id.equals("0")) {
			getCouponIcon.setVisibility(View.GONE);
		}
		LinearLayout transportInfo = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.csl_prod_order_submit_item, null);
		// The header carries the order number and logistics lines that the state switch below
		// fills.
		payWayList.addHeaderView(transportInfo);
		TextView order_number_tv = (TextView) transportInfo.findViewById(R.id.order_number_tv);

		TextView logistics_company_tv = (TextView) transportInfo.findViewById(R.id.logistics_company_tv);
		TextView logistics_number_tv = (TextView) transportInfo.findViewById(R.id.logistics_number_tv);
		// State 1 keeps the submit title and button; every other state is shown as order details.
		if (orderStateType == 1) { //待付款
			TitleBars.createNamedLayoutTitleBar(mActivity, mTitleLay, getResources().getString(R.string.title_order_submit));
		} else {
			TitleBars.createNamedLayoutTitleBar(mActivity, mTitleLay, "订单详情");
		}

		if (sendType != 0) {
			linkManTv.setText("联  系  人: " + myOrder.consignee);
			linkPhoneTv.setText("联系电话: " + myOrder.mobile);
			timeToShopTv.setText("到店时间: " + myOrder.planned_date + " " + myOrder.planned_time);
		} else {
			consigneeNameTv.setText(myOrder.consignee);
			consigneePhoneTv.setText("联系方式:" + myOrder.mobile);
			consigneeAddressTv.setText(myOrder.address);
		}

		remarkShowTv.setText("留言: " + myOrder.remarks);

		// For delivery orders, states 1 to 4 all lock the address picker; states 2 to 4 also hide
		// submit.
		switch (orderStateType) {
		case 1:
			if (sendType==0) {
				addressSelectLayout.setEnabled(false);
			}
			logistics_company_tv.setVisibility(View.GONE);
			logistics_number_tv.setVisibility(View.GONE);
			order_number_tv.setText("订单号: " + myOrder.order_no);
			break;
		case 2:
			logistics_company_tv.setVisibility(View.GONE);
			logistics_number_tv.setVisibility(View.GONE);
			submitTv.setVisibility(View.GONE);
			if (sendType==0) {
				addressSelectLayout.setEnabled(false);
			} else {
				orcodeLayout.setVisibility(View.VISIBLE);
				// Pickup orders in state 2 show orcodeLayout with a click listener built with this
				// activity.
				orcodeLayout.setOnClickListener(new OrcodeClickListener(this));

			}
			order_number_tv.setText("订单号: " + myOrder.order_no);
			break;
		case 3:
			logistics_company_tv.setVisibility(View.VISIBLE);
			logistics_number_tv.setVisibility(View.VISIBLE);
			submitTv.setVisibility(View.GONE);
			order_number_tv.setText("订单号: " + myOrder.order_no);
			if (sendType==0) {
				addressSelectLayout.setEnabled(false);
			}
			logistics_company_tv.setText("物流名称: " + myOrder.express_company);
			logistics_number_tv.setText("物流编号: " + myOrder.express_no);
			// The logistics number becomes clickable only when express_type is neither "0" nor
			// empty.
			if (!myOrder.express_type.equals("0") && !myOrder.express_type.isEmpty())
				logistics_number_tv.setOnClickListener(new ExpressInfoClickListener(this));
			break;
		case 4:
			logistics_company_tv.setVisibility(View.VISIBLE);
			logistics_number_tv.setVisibility(View.VISIBLE);
			submitTv.setVisibility(View.GONE);
			if (sendType==0) {
				addressSelectLayout.setEnabled(false);
			}
			order_number_tv.setText("订单号: " + myOrder.order_no);
			logistics_company_tv.setText("物流名称: " + myOrder.express_company);
			logistics_number_tv.setText("物流编号: " + myOrder.express_no);
			if (!myOrder.express_type.equals("0") && !myOrder.express_type.isEmpty())
				logistics_number_tv.setOnClickListener(new ExpressInfoClickListener(this));
			break;
		}

		orderInComeSetList();
		// coupon_id must parse as an int here; mCouponId is not set from it, so it stays "" in
		// order mode.
		if (myOrder.coupon_id == null || myOrder.coupon_id.isEmpty() || Integer.parseInt(myOrder.coupon_id) <= 0) {
			mCouponTv.setVisibility(View.GONE);
		} else {
			mCoupon = new CouponBean();
			mCoupon.setId(Integer.parseInt(myOrder.coupon_id));
			mCoupon.setMoney(myOrder.coupon_fee);
			mCoupon.setCoupon_name(myOrder.coupon_name);
			mCouponTv.setText(mCoupon.getCoupon_name() + "抵扣" + mCoupon.getMoney() + "元");
		}

		// Order mode shows the pay way but does not let it be changed.
		payWayList.setEnabled(false);
		remarkEditText.setVisibility(View.GONE);
		mOrderList.setGroupIndicator(null);
		mOrderList.setClickable(true);
		mOrderList.setEnabled(false);
		mDefaultGoodsLay.setVisibility(View.GONE);
		mOrderList.setVisibility(View.VISIBLE);
		// Must follow orderInComeSetList, which fills orderLists with the order's goods.
		setAdapterList(orderLists);
		ListViewUtils.setListViewHeight(mOrderList);
		// Jifen orders show the points total instead of a money amount.
		if (myOrder.pay_way.equals("jifen")) {
			countPriceTv.setText("共" + myOrder.jfcount + AppConfig.POINT_UNIT);
		} else {
			if (Double.parseDouble(myOrder.shipping_fee) > 0) {
				countPriceTv.setText("¥" + myOrder.actual_fee + "(含运费¥" + myOrder.shipping_fee + ")");
			} else {
				countPriceTv.setText("¥" + myOrder.actual_fee);
			}
            // shipping_fee is not read from the intent in order mode, so it is 0.0 here and
            // factMoney equals actual_fee.
            factMoney=Double.parseDouble(myOrder.actual_fee)-shipping_fee;
		}

	}

	private void orderInComeSetList() {
		List<AttrNodeEntity> attrList = null;
		// Each sub item becomes its own group with exactly one detail row, and the order-level
		// shop, fee and comment fields are repeated on every group.
		for (int i = 0; i < myOrder.sub.size(); i++) {
			CartOrderBean cartOrder = new CartOrderBean();
			cartOrder.setUserId(myOrder.user_id);
			cartOrder.setShipping_fee(myOrder.shipping_fee);
			cartOrder.setShopName(myOrder.shop_name);
			cartOrder.setCheck(false);
			cartOrder.setIs_cmt(myOrder.is_cmt);

			List<CartOrderDetailBean> detailsList = new ArrayList<CartOrderDetailBean>();
			CartOrderDetailBean cartOrderDetailBean = new CartOrderDetailBean();
			cartOrderDetailBean.setCheck(false);
			cartOrderDetailBean.setShop_name(myOrder.shop_name);
			cartOrderDetailBean.setGoods_name(myOrder.sub.get(i).goods_name);
			cartOrderDetailBean.setGoods_number(myOrder.sub.get(i).goods_number);
			// jfcount must be an integer string or parseInt throws.
			cartOrderDetailBean.setJfcount(Integer.parseInt(myOrder.sub.get(i).jfcount));
			cartOrderDetailBean.setGoods_price(myOrder.sub.get(i).goods_price);
			cartOrderDetailBean.setGoods_id(myOrder.sub.get(i).goods_id);
			cartOrderDetailBean.setPicture(myOrder.sub.get(i).picture1);
			cartOrderDetailBean.setSubtotal(myOrder.sub.get(i).subtotal);
			cartOrderDetailBean.setIs_cmt(myOrder.sub.get(i).is_cmt);
            cartOrderDetailBean.setShipping_fee(myOrder.shipping_fee);
            cartOrderDetailBean.setActual_fee(myOrder.actual_fee);
			cartOrderDetailBean.setLineId(myOrder.sub.get(i).lineid);
			cartOrderDetailBean.setOrderId(myOrder.orderid);
			// An item with null goods_attr keeps an empty attribute list and still gets its detail row.
			if (myOrder.sub.get(i).goods_attr != null) {
				attrList = new ArrayList<AttrNodeEntity>();
				for (OrderBean.GoodsAttr item : myOrder.sub.get(i).goods_attr) {
					AttrNodeEntity attrNodeEntity = new AttrNodeEntity();
					attrNodeEntity.setName(item.name);
					attrNodeEntity.setParentId(item.parent_id);
					attrNodeEntity.setId(item.id);
					attrNodeEntity.setDisplayOrder(item.display_order);
					List<AttrNodeEntity.Sub> sublist = new ArrayList<AttrNodeEntity.Sub>();
					for (OrderBean.GoodsSub item2 : item.sub) {
						AttrNodeEntity.Sub subtemp = new AttrNodeEntity().new Sub();
						subtemp.id = item2.id;
						subtemp.name = item2.name;
						subtemp.display_order = item2.display_order;
						sublist.add(subtemp);
					}
					attrNodeEntity.setSub(sublist);
					attrList.add(attrNodeEntity);
				}
				cartOrderDetailBean.setAttrs(attrList);
			}
			detailsList.add(cartOrderDetailBean);
			cartOrder.setCartOrdetDetailsLists(detailsList);
			// Appends to the list that setIntentData created empty for order mode.
			orderLists.add(cartOrder);
		}
	}

	private boolean sendAlipayPayThread() {
		// The payment list is loaded from the app's home result only on first use.
		if (mPaymentList == null) {
			mPaymentList=mAppcation.getHomeResultBean().getmPaymentList();
		}
		Iterator<AppPaymentEntity> iterator = mPaymentList.iterator();
		// Only the first payment entry is looked at: if it is named "alipay" an AlipayPayTask runs
		// with it and true is returned.
		if (iterator.hasNext()) {
			AppPaymentEntity entity = iterator.next();
			if (entity.name.equals("alipay")) {
				new AlipayPayTask(this).execute(entity);
				return true;
			}
		}

		// An empty list or a first entry with another name returns false, and callers then fall
		// back to getPayAccountThread("alipay").
		return false;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The branch is chosen by resultCode, not requestCode; data must be non-null for both
		// codes.
		if (resultCode == 259) {		//收货地址
			Bundle bundle = data.getExtras();
			AddressBean addressBean = (AddressBean) bundle.get("address");
			// An address without street text is ignored and the previous selection stays.
			if (addressBean != null && addressBean.getAddress() != null) {
				mAddressBean = addressBean;
				setAddressInfo(mAddressBean);
			}
		} else if (resultCode == 257) {	//优惠卷
			Bundle bundle = data.getExtras();
			mCoupon = (CouponBean) bundle.get("coupon");
			// A coupon with an empty coupon_no counts as none.
			if (mCoupon == null || StringUtils.isEmpty(mCoupon.getCoupon_no())) {
				// No coupon: the id goes back to empty, as it starts.
				mCouponId = "";
				mCouponTv.setVisibility(View.GONE);
			} else {
				mCouponTv.setText(mCoupon.getCoupon_name() + "抵扣" + mCoupon.getMoney() + "元");
				// An id of 7 becomes "7", the form sent to addOrder.
				mCouponId = mCoupon.getId() + "";
				mCouponTv.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setAdapterList(List<CartOrderBean> mOrderBeanList) {
		mOrderAdapter = new CartExpandableAdapter(this, mOrderBeanList);
		if (mType.equalsIgnoreCase("order")) {
			// Order state 4 puts the adapter in discuss mode 1.
			if (orderStateType == 4)
				mOrderAdapter.setDiscussMode(1);
		}
		mOrderList.setAdapter(mOrderAdapter);
		mOrderAdapter.setActivity(this);
		// length is read once while all groups are collapsed: three groups give 3, and expanding
		// them does not grow the loop even though the row count rises.
		for (int i = 0, length = mOrderList.getCount(); i < length; i++) {
			mOrderList.expandGroup(i);
		}
	}

	@Override
	public void widgetClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.get_coupon_icon:
			// The coupon picker only opens outside order mode and returns through onActivityResult
			// with result code 257.
			if (!mType.equals("order")) {
				intent = new Intent(mContext, MineCouponActivity.class);
				intent.putExtra("useCoupon", true);
				intent.putExtra("KEY_SHOP_ID", shopid);
				intent.putExtra("KEY_TYPE", 1);
				// factMoney goes as a string, so 50.0 becomes "50.0".
				intent.putExtra("goodsAmount", String.valueOf(factMoney));
				startActivityForResult(intent, 257);
			}
			break;
		case R.id.submit_tv:

			// mCouponId is "" until a coupon is chosen and again once it is cleared.
			if (!mCouponId.isEmpty() && mPayWay.equals("cash")) {
				DialogHelper.cartDeleteMessageDialog(mContext, mOrderPayTypeAdapter.getSelectedName() + "不能使用优惠券,如果使用优惠券优惠效果将无效!", new PayWithoutCouponConfirmListener(this));
			} else {
				// Without a coupon, or with a non-cash pay way, the guarded submit starts at once.
				setOnePayBtn();
			}
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initWidget.
		localBroadcastManager.unregisterReceiver(wxPaySuccedReceiver);
	}

	private void selectPayWay() {
		// A mode matching none of the three does nothing, and the guard flag stays set until
		// onResume.
		if (mType.equalsIgnoreCase("cart")) {
			shopCarOrderThread();
		} else if (mType.equalsIgnoreCase("buy")) {
			addOrderThread();
		} else if (mType.equalsIgnoreCase("order")) {
			orderComePay();
		}
	}

	private void orderComePay() {
		// Copies the order into the same fields a new order fills, so the alipay, weixin and
		// stripe paths can read them.
		orderAddTime = myOrder.add_time;
		mOrderId = myOrder.orderid;
		mOrderMoney = myOrder.actual_fee;
		mShopName = myOrder.shop_name;
		shopAttrTxt = myOrder.shop_name;

		if (mPayWay.equals("alipay")) {
			// Only the alipay path takes the company id from the order.
			companyId = myOrder.company_id;
			if (!sendAlipayPayThread()) {
				getPayAccountThread("alipay");
			}
		} else if (mPayWay.equals("weixin")) {
			// Rebuilds the weixin parameters from the wx_ fields stored on the order instead of
			// making a new request.
			AddOrderEntity orderEntity=new AddOrderEntity();
			AddOrderEntity.Weixin weixin=orderEntity.new Weixin();
			weixin.setAppid(myOrder.wx_appid);
			weixin.setApikey(myOrder.wx_apikey);
			weixin.setNoncestr(myOrder.wx_noncestr);
			weixin.setPartnerid(myOrder.wx_partnerid);
			weixin.setPrepayid(myOrder.wx_prepayid);
			weixin.setSign(myOrder.wx_sign);
			weixin.setTimestamp(myOrder.wx_timestamp);
			new WeixinPay(mContext, mShopName, mOrderId, weixin);
		} else if ("stripe".equals(mPayWay)) {
			// Cash and jifen pay ways start no payment here.
			toStripeActivity();
		}
	}

	private void shopCarOrderThread() {
		// The cart order is sent from a new background thread.
		new Thread(new ShopCartOrderThread(this)).start();
	}

	/**
	 * 解析购物车下单结果
	 */
	private void shopCartToOrderSax(String responseData) {
		try {
			JSONObject object = new JSONObject(responseData);
			// info is read as an int; 500 means success and 501 to 515 show their own error
			// toasts.
			switch (object.getInt("info")) {
			case 500:
				List<AddOrderEntity> orderEntitys = JsonUtils.fromJson(object.getString("msg"), new AddOrderListTypeToken(this).getType());
				// With a null or empty list, mOrderEntity keeps its earlier value, null if nothing
				// set it before.
				if (orderEntitys != null && orderEntitys.size() > 0) {
					mOrderEntity = orderEntitys.get(0);
				}
				mOrderMoney = mOrderEntity.getOrder_money();
				mOrderId = mOrderEntity.getOrderid();
				orderAddTime = mOrderEntity.order_time;
				if (orderLists != null && orderLists.size() > 0) {
					companyId = orderLists.get(0).getShopId();
				}
				// Reset first, then filled with every attribute name of every cart detail run
				// together; getAttrs must not return null.
				shopAttrTxt = "";
				for (CartOrderBean cartOrder : orderLists) {
					List<CartOrderDetailBean> cartOrderDetails = cartOrder.getCartOrdetDetailsLists();
					for (CartOrderDetailBean cartOrderDetail : cartOrderDetails) {
						for (int i = 0; i < cartOrderDetail.getAttrs().size(); i++) {
							shopAttrTxt += cartOrderDetail.getAttrs().get(i).getName();
						}
					}
				}

				// Cash and jifen orders need no payment step, so they go straight to the order
				// list.
				if ("weixin".equals(mPayWay)) {
					if (mOrderEntity != null) {
						new WeixinPay(mContext, mShopName, mOrderId, mOrderEntity.getWeixin());
					}
				} else if ("cash".equals(mPayWay)) {
					toHaveOrder();
				} else if ("alipay".equals(mPayWay)) {
					if (!sendAlipayPayThread()) {
						getPayAccountThread("alipay");
					}

				}else if ("jifen".equals(mPayWay)) {
					toHaveOrder();
				} else if("stripe".equals(mPayWay)){
					toStripeActivity();
				}

				break;
			case 501:
				// Each failure branch clears the guard so the user can resubmit; an info code not
				// listed here leaves it set.
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("非法提交订单!");
				break;
			case 502:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast(AppConfig.POINT_UNIT + "购买失败!");
				break;
			case 503:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("接口异常!");
				break;
			case 504:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("订单不支持" + AppConfig.POINT_UNIT + "购买!");
				break;
			case 505:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("可用" + AppConfig.POINT_UNIT + "不够!");
				break;
			case 506:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("库存数量不够!");
				break;
			case 507:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("优惠券不存在!");
				break;
			case 508:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("优惠券已使用或者已失效!");
				break;
			case 509:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("优惠券还未生效!");
				break;
			case 510:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("优惠券已失效!");
				break;
			case 511:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("参数不正确!");
				break;
			case 512:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("购买失败!");
				break;
			case 513:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("获取购物车失败!");
				break;
			case 514:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("没有设置住址信息!");
				break;
			case 515:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("订单只支持" + AppConfig.POINT_UNIT + "购买!");
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void toHaveOrder() {
		// Clears the guard, opens MyOrderActivity with code 2 and closes this screen.
		CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
		Intent intent = new Intent(this, MyOrderActivity.class);
		intent.putExtra("code", 2);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onResume() {
		// Clears the guard each time the screen comes back, e.g. after a payment screen returns.
		CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
		super.onResume();
	}

	private void setPayTypeListShow(int isSource) {
		// Sources 0 and -1 differ only in how setPayConfig labels cash; any other value builds one
		// row from myOrder.pay_way.
		if (isSource == 0) {
			if (isJifenShop == 0) {
				getCouponIcon.setVisibility(View.VISIBLE);
				setPayConfig(isSource);

			} else {
				getCouponIcon.setVisibility(View.GONE);
				PayWayEntity mPayWayEntityJifen = new PayWayEntity();
				mPayWayEntityJifen.url = R.drawable.cs_jifen_pay;
				mPayWayEntityJifen.payType = "jifen";
				mPayWayEntityJifen.payName = AppConfig.POINT_UNIT + "支付";
				payWayDataList.add(mPayWayEntityJifen);

			}
		} else if (isSource == -1) { // 到店自提
			if (isJifenShop == 0) {
				getCouponIcon.setVisibility(View.VISIBLE);
				setPayConfig(isSource);
			} else {
				getCouponIcon.setVisibility(View.GONE);
				PayWayEntity mPayWayEntityJifen = new PayWayEntity();
				mPayWayEntityJifen.url = R.drawable.cs_jifen_pay;
				mPayWayEntityJifen.payType = "jifen";
				mPayWayEntityJifen.payName = AppConfig.POINT_UNIT + "支付";
				payWayDataList.add(mPayWayEntityJifen);
			}
		} else {
			// An unknown pay_way adds no row, which hides submit in initWidget.
			if ("alipay".equals(myOrder.pay_way)) {
				PayWayEntity AipayPayWayEntity = new PayWayEntity();
				AipayPayWayEntity.url = R.drawable.cs_ai_pay;
				AipayPayWayEntity.payType = "alipay";
				AipayPayWayEntity.payName = "支付宝";
				payWayDataList.add(AipayPayWayEntity);
			} else if ("cash".equals(myOrder.pay_way)) {
				// shipping_way 0 gives 货到付款, any other value 到店付款.
				if (myOrder.shipping_way == 0) {
					PayWayEntity HDFKWayEntity = new PayWayEntity();
					HDFKWayEntity.url = R.drawable.cs_hdfk_pay;
					HDFKWayEntity.payType = "cash";
					HDFKWayEntity.payName = "货到付款";
					payWayDataList.add(HDFKWayEntity);
				} else {
					PayWayEntity DDFKWayEntity = new PayWayEntity();
					DDFKWayEntity.url = R.drawable.cs_hdfk_pay;
					DDFKWayEntity.payType = "cash";
					DDFKWayEntity.payName = "到店付款";
					payWayDataList.add(DDFKWayEntity);
				}
			} else if ("weixin".equals(myOrder.pay_way)) {
				PayWayEntity mPayWayEntityWx = new PayWayEntity();
				mPayWayEntityWx.url = R.drawable.cs_wx_pay;
				mPayWayEntityWx.payType = "weixin";
				mPayWayEntityWx.payName = "微信支付";
				payWayDataList.add(mPayWayEntityWx);
			} else if ("jifen".equals(myOrder.pay_way)) {
				getCouponIcon.setVisibility(View.GONE);
				PayWayEntity mPayWayEntityJifen = new PayWayEntity();
				mPayWayEntityJifen.url = R.drawable.cs_jifen_pay;
				mPayWayEntityJifen.payType = "jifen";
				mPayWayEntityJifen.payName = AppConfig.POINT_UNIT + "支付";
				payWayDataList.add(mPayWayEntityJifen);
			}else if ("stripe".equals(myOrder.pay_way)) {
				PayWayEntity mPayWayEntityStripe = new PayWayEntity();
				mPayWayEntityStripe.url = R.drawable.cs_stripe_pay;
				mPayWayEntityStripe.payType = "stripe";
				mPayWayEntityStripe.payName = "stripe pay";
				payWayDataList.add(mPayWayEntityStripe);
			}
		}

	}


	private void setPayConfig(int isSource) {
		// A null list returns with no rows added, so the submit button is hidden.
		mPaymentList=mAppcation.getHomeResultBean().getmPaymentList();
		if (mPaymentList == null) {
			return;
		}
		for (AppPaymentEntity payMent : mPaymentList) {
			PayWayEntity payWayEntity = new PayWayEntity();
			// Each entry's name is the pay type and its title the label; cash has its label
			// replaced per source.
			payWayEntity.payType = payMent.name;
			payWayEntity.payName = payMent.title;
			if (payMent.name.equals("alipay")) {
				payWayEntity.url = R.drawable.cs_ai_pay;
			} else if (payMent.name.equals("cash")) {
				if (isSource == 0) {
					payWayEntity.payName = "货到付款";
				} else {
					payWayEntity.payName = "到店付款";
				}
				payWayEntity.url = R.drawable.cs_hdfk_pay;
			} else if (payMent.name.equals("weixin")) {
				payWayEntity.url = R.drawable.cs_wx_pay;
			}else if (payMent.name.equals("stripe")) {
				// Names other than the four handled here keep PayWayEntity's default url.
				payWayEntity.url = R.drawable.cs_stripe_pay;
			}
			payWayDataList.add(payWayEntity);
		}

	}

	private void toStripeActivity() {
		// The payment list is loaded here only if no earlier step loaded it.
		if (mPaymentList == null) {
			mPaymentList=mAppcation.getHomeResultBean().getmPaymentList();
		}
		// mOrderId and mOrderMoney must already be set by the order reply or by orderComePay.
		StripePayActivity.start(this, mPaymentList, 1, mOrderId, mOrderMoney);
		System.gc();
	}

	/* 支付结果返回后提示并跳转到我的订单 */
	final void weixinPayToOrder(int payResult) {
		// 201 and 202 show a toast; any other value shows none but still navigates.
		switch (payResult) {
		case 201:
			Toast.makeText(this, "支付失败!但您的订单已经生成,请及时支付，订单保留时间为15分钟!", Toast.LENGTH_SHORT).show();
			break;
		case 202:
			Toast.makeText(this, "您取消了支付,但您的订单已经生成,请及时支付，订单保留时间为15分钟!", Toast.LENGTH_SHORT).show();
			break;
		}

		Intent intent = new Intent(this, MyOrderActivity.class);
		intent.putExtra("code", 1);
		// 进行页面跳转
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// Written before finish so the order list sees "-1" under CAHCE_NO_PAY_ORDER_FERESH.
		CacheHelper.put("CAHCE_NO_PAY_ORDER_FERESH", "-1");
		finish();
	}

	private void orderJsonDispose(String responseData) {
		try {
			// Handles the direct-buy reply; a missing info or msg field throws and is only logged,
			// leaving the guard set.
			JSONObject object = new JSONObject(responseData);
			int info = object.getInt("info");
			String msg = object.getString("msg");
			switch (info) {
			case 500:
				mOrderEntity = JsonUtils.fromJson(msg, AddOrderEntity.class);
				mOrderMoney = mOrderEntity.getOrder_money();
                orderAddTime=mOrderEntity.order_time;

				// mOrderId is set only for status 1; statuses 2 and 3 leave it unchanged, and
				// other statuses do nothing.
				switch (mOrderEntity.getOrder_status()) {
					case 1: //待付款
						mOrderId = mOrderEntity.getOrderid();
						if ("weixin".equals(mPayWay)) {
							if (mOrderEntity != null) {
								new WeixinPay(mContext, mShopName, mOrderId,mOrderEntity.getWeixin());
							}
						} else if ("cash".equals(mPayWay)) {
							toHaveOrder();
						} else if ("alipay".equals(mPayWay)) {
							// Pickup orders use the shop name as the alipay text, delivery orders
							// the attribute label from setNowBuy.
							if (sendType!=0) {
								shopAttrTxt=mShopName;
							} else {
								shopAttrTxt=shopAttrInfo.getText().toString();
							}
							if (!sendAlipayPayThread()) {
								getPayAccountThread("alipay");
							}
						} else if ("jifen".equals(mPayWay)) {
							toHaveOrder();
						} else if ("stripe".equals(mPayWay)) {
							toStripeActivity();
						}
						break;
					case 2://付款成功，我们将尽快给您发货
						new AlertDialog.Builder(mContext)
								.setTitle("支付提示")
								.setMessage("购买成功，我们将尽快安排给您发货")
								.setCancelable(false)
								.setNegativeButton("确定",new PaySuccessDialogListener(this))
								.show();
						break;
					case 3://购买成功,货到付款和到店付款走此接口
						// Only a pay name equal to 货到付款 gets the shipping message; 到店付款 and any
						// other name get the in-store one.
						String message=mPayName.equals("货到付款")?"购买成功,我们会尽快为您发货!":"购买成功,请您在约定的时间到店消费";
						new AlertDialog.Builder(mContext)
								.setTitle("支付提示")
								.setMessage(message)
								.setCancelable(false)
								.setNegativeButton("确定",new DeliveryDialogListener(this))
                                .show();
						break;
				}
				break;
			// These codes partly differ from the cart reply: here 512 means no address and 513 to
			// 516 cover jifen-only, flash-sale and stock limits.
			case 501:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("非法提交订单!");
				break;
			case 502:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast(AppConfig.POINT_UNIT+"购买失败!");
				break;
			case 503:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("接口异常!");
				break;
			case 504:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("商品不支持"+AppConfig.POINT_UNIT+"购买!");
				break;
			case 505:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("可用"+AppConfig.POINT_UNIT+"不够!");
				break;
			case 506:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("库存数量不够!");
				break;
			case 507:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("优惠券不存在!");
				break;
			case 508:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("优惠券已使用或者已失效!");
				break;
			case 509:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("优惠券还未生效!");
				break;
			case 510:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("优惠券已失效!");
				break;
			case 511:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("参数不正确!");
				break;
			case 512:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("没有设置住址信息!");
				break;
			case 513:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("商品只支持"+AppConfig.POINT_UNIT+"购买!");
				break;
			case 514:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("商品不支持限时抢购!");
				break;
			case 515:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("超过最多允许购买数量!");
				break;
			case 516:
				CacheHelper.put("CAHCE_BTN_PAY_SUCCESS", false);
				ViewInject.toast("已被抢购光了!");
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
