/*
 * Builds and submits a takeaway order from a serialized order entity that the launching intent
 * carries. Item prices plus shipping make the order total. An optional gift line, a return-coupon
 * notice and at most one threshold deduction are applied, and the amount to pay is shown. Child
 * screens for address and coupon report back through onActivityResult, which adjusts the shown
 * totals, while the payment list comes from the app-wide home result. Submitting checks the
 * invoice and address, then sends the order; a successful reply with request id 5639 clears the
 * local cart, broadcasts success and starts the chosen payment flow.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.LoginActivity;
import com.ralnevio.duolake.activity.MineCouponActivity;
import com.ralnevio.duolake.activity.StripePayActivity;
import com.ralnevio.duolake.adapter.takeaway.OrderDetailAdapter;
import com.ralnevio.duolake.adapter.takeaway.PayWayAdapter;
import com.ralnevio.duolake.adapter.takeaway.TypeFlagAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.cache.CacheHelper;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.CouponBean;
import com.ralnevio.duolake.data.HomeResultBean;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.database.TakeawayShopcartDB;
import com.ralnevio.duolake.data.find.AddOrderEntity;
import com.ralnevio.duolake.data.find.PayWayEntity;
import com.ralnevio.duolake.data.helper.TakeAwayRequestHelper;
import com.ralnevio.duolake.data.home.AppPaymentEntity;
import com.ralnevio.duolake.data.home.AppWeiXinEntity;
import com.ralnevio.duolake.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.duolake.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.duolake.data.takeaway.TakeAwayOrderInfoEntity;
import com.ralnevio.duolake.data.takeaway.TakeAwayOutOrderBean;
import com.ralnevio.duolake.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.duolake.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.duolake.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.duolake.utils.HtmlTextUtils;
import com.ralnevio.duolake.utils.NumberUtils;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.IListView;
import com.ralnevio.duolake.view.dialog.TransportTimeDialog;
import com.ralnevio.duolake.wxapi.WeixinPay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeAwayCommitOrderActivity extends BaseActivity {

    /**
     * Intent extra key under which initWidget expects the TakeAwayCommitOrderEntity holding the
     * shop and the chosen items.
     */
    public static final String TAKE_AWAY_ORDER_INFO = "order_info_show";

    @BindView(id = R.id.layout_base_bar)
    private RelativeLayout baseBarLayout;
    @BindView(id = R.id.llayout_add_address, click = true)
    private LinearLayout addAddressLayout;
    @BindView(id = R.id.tv_commit_order_btn, click = true)
    private TextView commitOrderBtn;
    @BindView(id = R.id.lv_pay_way)
    private IListView mPayWayList;

    /**
     * Adapter for the payment options built in initPayWay; it is created with index 0 preselected,
     * matching the default mPayWayType.
     */
    PayWayAdapter mPayWayAdapter;
    @BindView(id = R.id.rlayout_transport_time, click = true)
    private RelativeLayout transportTimeLayout;

    private TakeAwayCommitOrderEntity commitOrderEntity;

    private List<AppPaymentEntity> mPaymentDataList;
    List<PayWayEntity> payWayDataList;
    /**
     * The payType string of the chosen payment, defaulting to the first listed entry.
     * dispatchNetResponse compares it with "alipay", "weixin", "cash" and "stripe", and any other
     * value leads to no payment step.
     */
    String mPayWayType;
    private PaySuccessReceiver mCastReveiver;
    @BindView(id = R.id.tv_cope_money)
    private TextView copeMoneyTv;
    @BindView(id = R.id.rlayout_show_address, click = true)
    private RelativeLayout showAddressLayout;
    @BindView(id = R.id.tv_consignee_phone)
    private TextView consigneePhoneTv;
    @BindView(id = R.id.tv_consignee_name)
    private TextView consigneeNameTv;
    @BindView(id = R.id.tv_address)
    private TextView addressTv;
    @BindView(id = R.id.tv_add_address)
    private TextView addAddressTv;

    /**
     * Sum of price times count over the original items plus the shipping fee. It is accumulated
     * with += from 0, so initOrderItem has to run only once or the total would be counted twice.
     */
    private double allBuyMoney = 0;
    /**
     * Items from the intent, later also holding the free gift line that initOrderItem inserts at
     * index 0 with price "0.00" and is_give 1.
     */
    private List<TakeAwaySubEntity> buySubList;
    @BindView(id = R.id.tv_actual_payment)
    private TextView actualPaymentTv;
    @BindView(id = R.id.tv_postage_money)
    private TextView postageMoneyTv;
    @BindView(id = R.id.lv_order_details)
    private IListView orderDetailsLv;
    @BindView(id = R.id.tv_order_total)
    private TextView orderTotalTv;
    @BindView(id = R.id.lv_flag_info)
    private IListView flagInfoLv;

    private TypeFlagAdapter mTypeFlagAdapter;
    /**
     * Discount lines shown under the order: at most one threshold deduction from initOrderItem,
     * plus at most one coupon entry of type 2 added in onActivityResult.
     */
    private List<TakeAwayTypeFlagEntity> mTypeFlagList;

    private CouponBean mCoupon;
    /**
     * Coupon id sent with the order; bookingOrder forces it to 0 whenever no coupon object was
     * returned.
     */
    private int mCouponId;

    /**
     * Amount to pay: allBuyMoney minus every deduction in mTypeFlagList, kept in step as coupons
     * are added or removed.
     */
    private double actualMoney;

    private double enoughMoney;
    @BindView(id = R.id.rlayout_coupon, click = true)
    RelativeLayout couponLayout;
    @BindView(id = R.id.tv_coupon_money)
    private TextView couponMoneyTv;
    @BindView(id = R.id.et_remark)
    private EditText remarkEdit;
    @BindView(id = R.id.rlayout_invoice)
    private RelativeLayout invoiceLayout;
    @BindView(id = R.id.tv_transport_time)
    TextView transportTimeTv;
    @BindView(id = R.id.rb_type_company)
    private RadioButton typeCompanyRb;
    @BindView(id = R.id.rg_invoice_type)
    private RadioGroup invoiceTypeRg;
    @BindView(id = R.id.et_bill)
    private EditText billEdit;
    /**
     * Invoice title sent with the order: "个人" for a personal invoice, the trimmed company name, or
     * empty when no invoice is wanted.
     */
    private String invoiceLable;
    @BindView(id = R.id.rlayout_need_invoice)
    private RelativeLayout needInvoiceLayout;
    @BindView(id = R.id.rb_type_personage)
    RadioButton typePersonageRb;
    @BindView(id = R.id.view_bill_line)
    private View billLineView;
    @BindView(id = R.id.toggleBtn_need)
    private ToggleButton toggleBtnNeed;
    @BindView(id = R.id.view_1)
    private View view1;
    @BindView(id = R.id.tv_reach_bottom_money)
    private TextView tv_reach_bottom_money;
    @BindView(id = R.id.llayout_bill)
    LinearLayout billLayout;

    String sendTime;
    TransportTimeDialog timeDialog;
    /**
     * Shop data taken from the intent entity; initWidget replaces a missing one with an empty bean
     * so later field reads do not dereference null.
     */
    TakeAwayOutShopBean shopInfoBean;

    /**
     * Snapshot of items, discounts and fees built on each submit and handed to the success screen
     * after a cash order.
     */
    TakeAwayOrderInfoEntity orderInfoEntity;
    @BindView(id = R.id.tv_reach_money)
    private TextView reachMoneyTv;
    @BindView(id = R.id.tv_order_details_title)
    private TextView orderDetailsTitleTv;
    private LocalBroadcastManager weixinPayBroadcastManager;
    /**
     * Receiver for the second pay-success action; it is registered on the same process-wide
     * LocalBroadcastManager instance as mCastReveiver.
     */
    private WeixinPaySuccessReceiver wxPaySuccedReceiver;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_commit_order_main);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        TitleBars.createSubmitOrderTitleBar(this, baseBarLayout);

        // Receivers are registered here and removed in onDestroy, so both registrations must
        // happen before the activity can be destroyed.
        IntentFilter mFilter = new IntentFilter("csl.takeaway.pay.succed.broadcast");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mCastReveiver = new PaySuccessReceiver(this);
        localBroadcastManager.registerReceiver(mCastReveiver, mFilter);

        IntentFilter mWFilter = new IntentFilter("csl.find.shop.pay.succed.broadcast");
        weixinPayBroadcastManager = LocalBroadcastManager.getInstance(this);
        wxPaySuccedReceiver = new WeixinPaySuccessReceiver(this);
        //注册监听
        weixinPayBroadcastManager.registerReceiver(wxPaySuccedReceiver, mWFilter);

        // Precondition: the intent must carry the TAKE_AWAY_ORDER_INFO extra; without it
        // commitOrderEntity is null and the next line throws.
        commitOrderEntity = (TakeAwayCommitOrderEntity) getIntent().getSerializableExtra(TAKE_AWAY_ORDER_INFO);
        shopInfoBean = commitOrderEntity.shopInfoBean;
        if (shopInfoBean == null) {
            shopInfoBean = new TakeAwayOutShopBean();
        }

        // The toggle listener is attached before the initial invoice state below is applied.
        initNeedBillToggleBtn();
        if (shopInfoBean.invoice == 0) {

            // 不可开发票
            billVisibility(View.GONE);
            toggleBtnNeed.setChecked(false);
            isNeedShowInvoiceLayout(false);
        } else {
            // The shop can issue invoices: the whole block is made visible and then the line and
            // detail rows are hidden again, leaving the toggle row, view1 and the bill layout
            // shown.
            toggleBtnNeed.setChecked(false);
            isNeedShowInvoiceLayout(true);
            billLineView.setVisibility(View.GONE);
            invoiceLayout.setVisibility(View.GONE);
        }

        // initOrderItem reads shopInfoBean, so it has to run after the null replacement above.
        initPayWay();
        initOrderItem();

        invoiceTypeRg.setOnCheckedChangeListener(new InvoiceTypeListener(this));
        // Personal is checked only after the group listener is attached, so the listener sees this
        // default choice as a change when the button was not already checked.
        typePersonageRb.setChecked(true);

        //初始化数据
        new InitDataTask(this).execute();
    }

    private void initNeedBillToggleBtn() {
        toggleBtnNeed.setOnCheckedChangeListener(new NeedBillCheckListener(this));
    }

    /**
     * 提交订单
     */
    private void bookingOrder() {
        LoginBean userInfo = mUserPreference.getObject("APP_USER_KEY");
        // With no stored user or an empty user id, the login screen opens and nothing is sent.
        if (userInfo == null || TextUtils.isEmpty(userInfo.id)) {
            // 没登录
            showActivity(this, LoginActivity.class);
            return;
        }
        // A fresh entity is built on each submit so a repeated tap does not reuse the previous
        // snapshot.
        orderInfoEntity = new TakeAwayOrderInfoEntity();
        // 组织数据
        JSONArray jsonArray = new JSONArray();
        try {
            // Each line sends only its goods id and count; the gift line inserted at index 0 is
            // part of buySubList and is sent too.
            for (TakeAwaySubEntity takeAwaySubEntity : buySubList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", takeAwaySubEntity.goods_id);
                jsonObject.put("count", takeAwaySubEntity.goods_number);
                jsonArray.put(jsonObject);
            }

            orderInfoEntity.typeFlagList = mTypeFlagList;
            orderInfoEntity.subEntityList = buySubList;
            // Fees are stored as strings by concatenation, for example a total of 25.5 becomes
            // "25.5".
            orderInfoEntity.total_fee = "" + allBuyMoney;
            orderInfoEntity.actual_fee = "" + actualMoney;
            orderInfoEntity.shipping_fee = "" + shopInfoBean.shipping_fee;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A coupon object with an empty coupon number already had its id reset in
        // onActivityResult; here a missing object also sends id 0.
        if (mCoupon == null) {
            mCouponId = 0;
        }
        showProgressDialog("正在努力下单中...");
        // Callers must have set addressBean; widgetClick returns early when it is null. The street
        // address and detail are joined with no separator.
        TakeAwayRequestHelper.outAddOrder(
                this,
                userInfo.id,
                addressBean.contact,
                addressBean.mobile,
                addressBean.longitude,
                addressBean.latitude,
                (addressBean.address + addressBean.detailaddr),
                mPayWayType,
                shopInfoBean.id,
                mCouponId,
                jsonArray,
                remarkEdit.getText().toString().trim(),
                sendTime,
                invoiceLable);
    }

    private void initOrderItem() {
        buySubList = commitOrderEntity.buySubList;
        if (buySubList == null) {
            buySubList = new ArrayList<>();
        }
        // 计算总价钱
        for (TakeAwaySubEntity takeAwaySubEntity : buySubList) {
            // goods_number is parsed as an integer, so a non-numeric count throws. For example, 2
            // items at "12.5" add 25.
            allBuyMoney += NumberUtils.multiply(Integer.valueOf(takeAwaySubEntity.goods_number), takeAwaySubEntity.goods_price);
        }
        // Shipping is part of the total, so the gift, return and deduction thresholds below
        // compare against items plus shipping. For example, 25 + 5 gives 30.
        allBuyMoney += shopInfoBean.shipping_fee;
        orderTotalTv.setText(Html.fromHtml(HtmlTextUtils.buildColoredText("订单总计 ", NumberUtils.stripTrailingZero("" + allBuyMoney) + "元",
                getResources().getColor(R.color.order_price))));

        List<TakeAwayOutShopBean.GiveEntity> giveEntityList = shopInfoBean.giveEntity;
        // Only the first gift rule is used, and the total must be strictly above its cost; with
        // cost "30" and a total of 30, no gift is added.
        if (giveEntityList != null && giveEntityList.size() > 0) {
            double cost = Double.valueOf(giveEntityList.get(0).cost);
            if (allBuyMoney > cost) {
                TakeAwaySubEntity takeAwaySubEntity = new TakeAwaySubEntity();
                takeAwaySubEntity.goods_name = giveEntityList.get(0).name;
                takeAwaySubEntity.goods_number = "" + giveEntityList.get(0).count;
                takeAwaySubEntity.goods_price = "0.00";
                takeAwaySubEntity.goods_id = giveEntityList.get(0).id;
                takeAwaySubEntity.is_give = 1;
                // The gift goes in after the total is summed, so its zero price has no effect, but
                // its count is included in totalCount below.
                buySubList.add(0, takeAwaySubEntity);
            }
        }

        postageMoneyTv.setText(NumberUtils.stripTrailingZero("" + shopInfoBean.shipping_fee) + "元");

        OrderDetailAdapter mOrderDetailAdapter = new OrderDetailAdapter(this, buySubList);
        orderDetailsLv.setAdapter(mOrderDetailAdapter);

        int totalCount = 0;
        for (TakeAwaySubEntity takeAwaySubEntity : buySubList) {
            totalCount += Integer.valueOf(takeAwaySubEntity.goods_number);
        }
        orderDetailsTitleTv.setText(Html.fromHtml(HtmlTextUtils.buildColoredText("订单详情", "(" + totalCount + "个商品)",
                getResources().getColor(R.color.order_price))));

        List<TakeAwayOutShopBean.ReturnEntity> returnEntityList = shopInfoBean.returnEntity;

        // Only the first return rule is used, and it applies when the total is strictly above its
        // cost.
        if (returnEntityList != null && returnEntityList.size() > 0) {
            TakeAwayOutShopBean.ReturnEntity returnEntity = returnEntityList.get(0);
            if (allBuyMoney > returnEntity.cost) {
                // Example: cost 20, money 5, max_money 10 and total 65 give floor(65/20) = 3
                // coupons; 3 × 5 = 15 exceeds 10, so the count becomes floor(10/5) = 2 and the
                // text reads 满40返5元优惠券2张.
                int ticketCount = (int) Math.floor(allBuyMoney / returnEntity.cost); // 得到
                // 减免能用的数量

                if ((ticketCount * returnEntity.money) > returnEntity.max_money) {
                    ticketCount = (int) Math.floor(returnEntity.max_money / returnEntity.money); // 最多领取张数
                }

                reachMoneyTv.setText("满" + NumberUtils.stripTrailingZero("" + (returnEntity.cost * ticketCount)) + "返"
                        + NumberUtils.stripTrailingZero("" + returnEntity.money) + "元优惠券" + ticketCount + "张,下次购买即可使用!");
                reachMoneyTv.setVisibility(View.VISIBLE);
                tv_reach_bottom_money.setVisibility(View.VISIBLE);
            }
        }
        mTypeFlagList = new ArrayList<>();

        // shopInfoBean cannot be null here, since initWidget replaced a missing one.
        if (shopInfoBean != null) {

            List<TakeAwayOutShopBean.DeductEntity> mDeduct = shopInfoBean.deduct;

            // With exactly two tiers, index 1 is tried first as the higher tier and only one tier
            // is added. For example, tiers (30,5) and (50,10) with a total of 55 add 50/10, and a
            // total of 35 adds 30/5.
            if (mDeduct != null && mDeduct.size() == 2) {

                if (allBuyMoney >= mDeduct.get(1).cost) {
                    TakeAwayTypeFlagEntity mTypeFlagEntity = new TakeAwayTypeFlagEntity();
                    mTypeFlagEntity.enoughMoney = "" + mDeduct.get(1).cost;
                    mTypeFlagEntity.subtractMoney = "" + mDeduct.get(1).money;
                    mTypeFlagList.add(mTypeFlagEntity);

                } else if (allBuyMoney >= mDeduct.get(0).cost) {
                    TakeAwayTypeFlagEntity mTypeFlagEntity = new TakeAwayTypeFlagEntity();
                    mTypeFlagEntity.enoughMoney = "" + mDeduct.get(0).cost;
                    mTypeFlagEntity.subtractMoney = "" + mDeduct.get(0).money;
                    mTypeFlagList.add(mTypeFlagEntity);

                }
            } else {
                // Any other list size uses only the first tier, with an inclusive threshold.
                if (mDeduct != null && mDeduct.size() > 0 && allBuyMoney >= mDeduct.get(0).cost) {
                    TakeAwayTypeFlagEntity mTypeFlagEntity = new TakeAwayTypeFlagEntity();
                    mTypeFlagEntity.enoughMoney = "" + mDeduct.get(0).cost;
                    mTypeFlagEntity.subtractMoney = "" + mDeduct.get(0).money;
                    mTypeFlagList.add(mTypeFlagEntity);
                }
            }

            mTypeFlagAdapter = new TypeFlagAdapter(this, mTypeFlagList);
            flagInfoLv.setAdapter(mTypeFlagAdapter);

            // The amount to pay is the total minus each listed deduction. For example, 55 − 10
            // gives 45, shown both in the summary and on the bottom bar.
            actualMoney = allBuyMoney;
            for (TakeAwayTypeFlagEntity mTypeFlagEntity : mTypeFlagList) {
                actualMoney = NumberUtils.subtract(actualMoney, Double.valueOf(mTypeFlagEntity.subtractMoney));
            }
            actualPaymentTv.setText(Html.fromHtml(HtmlTextUtils.buildColoredText("实际付款 ", NumberUtils.stripTrailingZero("" + actualMoney) + "元",
                    getResources().getColor(R.color.order_price))));

            copeMoneyTv.setText("￥" + NumberUtils.stripTrailingZero("" + actualMoney));

        }

    }

    private TakeAwayAddressBean addressBean;

    /**
     * 初始化支付方式
     */
    private void initPayWay() {
        // The payment list comes from the home result held by the application object; it must
        // already be loaded before this screen opens.
        HomeResultBean homeResultBean = mAppcation.getHomeResultBean();
        // 获取总支付方式列表
        mPaymentDataList = new ArrayList<AppPaymentEntity>();
        mPaymentDataList.addAll(homeResultBean.getmPaymentList());

        AppPaymentEntity tempEntity = null;
        PayWayEntity tempWayEntity = null;

        // 显示所有的支付方式，不做过滤
        payWayDataList = new ArrayList<PayWayEntity>();
        for (int i = 0; i < mPaymentDataList.size(); ++i) {
            tempEntity = mPaymentDataList.get(i);
            tempWayEntity = new PayWayEntity();

            tempWayEntity.payType = tempEntity.name;
            tempWayEntity.payName = tempEntity.title;

            // The icon is picked by payment name; a name matching none of these keeps the entity's
            // default url.
            if (tempEntity.name.equals("alipay")) {
                tempWayEntity.url = R.drawable.cs_ai_pay;
            } else if (tempEntity.name.equals("weixin")) {
                tempWayEntity.url = R.drawable.cs_wx_pay;
            } else if (tempEntity.name.equals("stripe")) {
                tempWayEntity.url = R.drawable.cs_stripe_pay;
            }

            // Cash gets its own icon and overrides the server title with a fixed label.
            if (tempEntity.name.equals("cash")) {
                tempWayEntity.url = R.drawable.cs_jifen_pay;
                tempWayEntity.payName = "当面付款";
            }
            payWayDataList.add(tempWayEntity);
        }

        // The first option is preselected, matching index 0 given to the adapter; with an empty
        // list no adapter is set and mPayWayType stays unset.
        if (payWayDataList.size() > 0) {
            mPayWayAdapter = new PayWayAdapter(this, payWayDataList, 0);
            mPayWayList.setAdapter(mPayWayAdapter);
            mPayWayType = payWayDataList.get(0).payType;
        }
        mPayWayList.setOnItemClickListener(new PayWayItemClickListener(this));

    }

    /**
     * Shows or hides only the invoice detail rows (view1, the line and the invoice type layout)
     * and leaves the toggle row alone.
     */
    final void billVisibility(int visibility) {
        view1.setVisibility(visibility);
        billLineView.setVisibility(visibility);
        invoiceLayout.setVisibility(visibility);
    }

    /**
     * Shows or hides the whole invoice block, including the toggle row and the bill title layout.
     */
    private void isNeedShowInvoiceLayout(boolean isNeedBill) {
        int visibility;
        if (isNeedBill) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        needInvoiceLayout.setVisibility(visibility);
        view1.setVisibility(visibility);
        billLineView.setVisibility(visibility);
        invoiceLayout.setVisibility(visibility);
        billLayout.setVisibility(visibility);
    }

    /**
     * Searches the full payment list for the first "alipay" entry and starts AlipayPayTask with it
     * and the order data. It returns whether such an entry was found.
     */
    private boolean sendAlipayPayThread(String orderID, String orderTime, String orderMoney) {
        boolean ret = false;
        AppPaymentEntity tempEntity = null;
        for (Iterator<AppPaymentEntity> iterator = mPaymentDataList.iterator(); iterator.hasNext(); ) {
            tempEntity = iterator.next();
            // 支付宝
            if (tempEntity.name.equals("alipay")) {
                ret = true;
                new AlipayPayTask(this, orderMoney, orderID, orderTime).execute(tempEntity);
                break;
            }
        }
        return ret;
    }

    private void sendOrderSuccessBroacast() {
        // 清空购物车并发送下单成功广播
        String shopid = String.valueOf(shopInfoBean.id);
        TakeawayShopcartDB.getInstance(mContext).deleteAll(shopid);

        Intent mIntent = new Intent("com.ralnevio.duolake.takeaway.ordersuccess.broadcast");
        Bundle mBundle = new Bundle();
        mBundle.putString("com.ralnevio.duolake.takeaway.ordersuccess.data.shopid", shopid);
        mIntent.putExtras(mBundle);
        // This goes through Context.sendBroadcast, which is a global broadcast, so receivers
        // registered only on LocalBroadcastManager do not get it.
        sendBroadcast(mIntent);
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        super.dispatchNetResponse(code, requestId, body, ext);
        switch (requestId) {
            case 5639:
                // Code "500" is the success path for this request. The order already exists on the
                // server at this point, so the cart is cleared before any payment attempt.
                if (code.equals("500")) {
                    cancelProgressDialog();
                    sendOrderSuccessBroacast();
                    TakeAwayOutOrderBean takeAwayOutOrderBean = (TakeAwayOutOrderBean) ext;
                    if (mPayWayType.equals("alipay")) {
                        sendAlipayPayThread("" + takeAwayOutOrderBean.orderid, takeAwayOutOrderBean.order_time, takeAwayOutOrderBean.order_money);
                    } else if (mPayWayType.equals("weixin")) {
                        // A cache marker is set before the weixin payment starts; onResume and
                        // onDestroy clear it again.
                        CacheHelper.put("CAHCE_TAKE_AWAY_WEIXIN_PAY", "TakeAway_WeiXin_Pay");

                        AddOrderEntity mAddOrderEntity = new AddOrderEntity();
                        AddOrderEntity.Weixin mWeixin = mAddOrderEntity.new Weixin();
                        AppWeiXinEntity mAwe = takeAwayOutOrderBean.weixin;

                        // Copies the payment parameters from the reply's weixin object field by
                        // field into the AddOrderEntity.Weixin form that WeixinPay takes, along
                        // with the shop name and order id.
                        mWeixin.setAppid(mAwe.appid);
                        mWeixin.setApikey(mAwe.apikey);
                        mWeixin.setNoncestr(mAwe.noncestr);
                        mWeixin.setPartnerid(mAwe.partnerid);
                        mWeixin.setPrepayid(mAwe.prepayid);
                        mWeixin.setSign(mAwe.sign);
                        mWeixin.setTimestamp(mAwe.timestamp);
                        new WeixinPay(mContext, shopInfoBean.name, "" + takeAwayOutOrderBean.orderid, mWeixin);
                    } else if (mPayWayType.equals("cash")) {
                        //直接跳转支付成功页面
                        if (takeAwayOutOrderBean.order_status == 3) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("entity", orderInfoEntity);

                            showActivity(this, TakeAwayOrderSuccedActivity.class, bundle);
                            finish();
                        }
                    } else if (mPayWayType.equals("stripe")) {
                        // Hands the full payment list, type 3, the order id and the amount to the
                        // Stripe payment screen.
                        StripePayActivity.start(this, mPaymentDataList, 3, "" + takeAwayOutOrderBean.orderid,
                                takeAwayOutOrderBean.order_money);
                    }
                } else if (code.equals("503")) {
                    ViewInject.toast("系统出现了一小小状况,正在加紧维护中...");
                } else {
                    try {
                        // Any other code is expected to carry a JSON body with "msg". A body
                        // without it only logs the exception and shows nothing.
                        JSONObject mJson = new JSONObject(body);
                        ViewInject.toast(mJson.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the result code that the child screen returns: 257 carries a "coupon"
        // extra and 501 an "entity" address extra.
        switch (resultCode) {
            case 257:
                mCoupon = (CouponBean) data.getExtras().get("coupon");
                if (mCoupon != null && !StringUtils.isEmpty(mCoupon.getCoupon_no())) {
                    // Finds the first coupon entry of type 2 from an earlier choice. tempEntity is
                    // reset on each miss so it ends null when none matches.
                    TakeAwayTypeFlagEntity tempEntity = null;
                    for (Iterator<TakeAwayTypeFlagEntity> iterator = mTypeFlagList.iterator(); iterator.hasNext(); ) {
                        tempEntity = iterator.next();
                        if (tempEntity.type == 2) {
                            break;
                        } else {
                            tempEntity = null;
                        }
                    }
                    if (tempEntity != null) {
                        // The earlier coupon's amount is given back before the new one is taken
                        // off. For example, 45 + 5 = 50, then a new coupon of 8 leaves 42.
                        actualMoney = NumberUtils.add(actualMoney, Double.valueOf(tempEntity.subtractMoney));
                        mTypeFlagList.remove(tempEntity);
                    }
                    couponMoneyTv.setText(mCoupon.getCoupon_name() + "抵扣" + NumberUtils.stripTrailingZero(mCoupon.getMoney()) + "元");
                    mCouponId = mCoupon.getId();

                    TakeAwayTypeFlagEntity tempCouponEntity = new TakeAwayTypeFlagEntity();
                    tempCouponEntity.type = 2;
                    tempCouponEntity.subtractMoney = "" + mCoupon.getMoney();
                    mTypeFlagList.add(tempCouponEntity);
                    mTypeFlagAdapter.notifyDataSetChanged();
                    couponMoneyTv.setVisibility(View.VISIBLE);

                    actualMoney = NumberUtils.subtract(actualMoney, Double.valueOf(mCoupon.getMoney()));
                    actualPaymentTv.setText(Html.fromHtml(HtmlTextUtils.buildColoredText("实际付款 ",
                            NumberUtils.stripTrailingZero("" + actualMoney) + "元", getResources().getColor(R.color.order_price))));

                    copeMoneyTv.setText("￥" + NumberUtils.stripTrailingZero("" + actualMoney) + "元");
                } else {
                    // An empty or missing coupon resets the id and label and gives back the
                    // amount of a coupon chosen earlier.
                    mCouponId = 0;
                    couponMoneyTv.setVisibility(View.GONE);
                    // The iterator's own remove is used because removing through the list while
                    // iterating it would throw ConcurrentModificationException.
                    for (Iterator<TakeAwayTypeFlagEntity> iterator = mTypeFlagList.iterator(); iterator.hasNext(); ) {
                        TakeAwayTypeFlagEntity entity = iterator.next();
                        if (entity.type == 2) {
                            actualMoney = NumberUtils.add(actualMoney, Double.valueOf(entity.subtractMoney));
                            iterator.remove();
                        }
                    }
                    mTypeFlagAdapter.notifyDataSetChanged();
                    actualPaymentTv.setText(Html.fromHtml(HtmlTextUtils.buildColoredText("实际付款 ",
                            NumberUtils.stripTrailingZero("" + actualMoney) + "元", getResources().getColor(R.color.order_price))));
                    copeMoneyTv.setText("￥" + NumberUtils.stripTrailingZero("" + actualMoney) + "元");
                }
                break;
            case 501:
                addressBean = (TakeAwayAddressBean) data.getExtras().getSerializable("entity");
                if (addressBean != null) {
                    addAddressLayout.setVisibility(View.GONE);
                    showAddressLayout.setVisibility(View.VISIBLE);
                    consigneeNameTv.setText(addressBean.contact);
                    consigneePhoneTv.setText(addressBean.mobile);

                    String address = addressBean.address;
                    // The detail is appended only when it is not blank.
                    if (!StringUtils.isBlank(addressBean.detailaddr)) {
                        address += addressBean.detailaddr;
                    }
                    addressTv.setText(address);
                }
                break;
        }
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.rlayout_transport_time:
                // The dialog is only shown when it has been created; otherwise the tap does
                // nothing.
                if (timeDialog != null) {
                    timeDialog.show();
                }
                break;
            case R.id.llayout_add_address:
            case R.id.rlayout_show_address:
                Intent intent2 = new Intent(this, TakeAwayAddressManagerActivity.class);
                intent2.putExtra("entity", addressBean);
                // Passes the current address and the shop's delivery scope; the chosen address
                // comes back through onActivityResult.
                intent2.putExtra("scope", shopInfoBean.shipping_scope);
                startActivityForResult(intent2, 501);
                break;
            case R.id.tv_commit_order_btn:
                // An invoice is requested only when the toggle is on and the shop allows invoices.
                // If neither radio button is checked, invoiceLable keeps its previous value.
                if (toggleBtnNeed.isChecked() && shopInfoBean.invoice != 0) {
                    // 需要开发票
                    if (typePersonageRb.isChecked()) {
                        invoiceLable = "个人";
                    } else if (typeCompanyRb.isChecked()) {
                        invoiceLable = billEdit.getText().toString().trim();
                        // A company invoice needs a title; an empty one stops the submit with a
                        // toast.
                        if (TextUtils.isEmpty(invoiceLable)) {
                            ViewInject.toast("请填写发票抬头的公司名称!");
                            return;
                        }
                    }
                } else {
                    invoiceLable = "";
                }

                if (addressBean == null) {
                    ViewInject.toast("请选择配送地址!");
                    return;
                }
                bookingOrder();

                break;
            case R.id.rlayout_coupon:
                Intent intent1 = new Intent(this, MineCouponActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("useCoupon", true);
                bundle1.putString("KEY_SHOP_ID", "" + shopInfoBean.id);
                bundle1.putInt("KEY_TYPE", 3);
                // Shipping is taken back out so the coupon screen sees only the goods amount. For
                // example, 30 − 5 is sent as "25.0".
                bundle1.putString("goodsAmount", String.valueOf((allBuyMoney - shopInfoBean.shipping_fee)));
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, 257);
                break;

        }
    }

    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the weixin payment marker and removes both receivers registered in initWidget.
        CacheHelper.put("CAHCE_TAKE_AWAY_WEIXIN_PAY", null);
        localBroadcastManager.unregisterReceiver(mCastReveiver);
        weixinPayBroadcastManager.unregisterReceiver(wxPaySuccedReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the marker each time the screen comes back, so it stays set only while the weixin
        // payment is in progress.
        CacheHelper.put("CAHCE_TAKE_AWAY_WEIXIN_PAY", null);
    }

    Handler updateHandler = new AlipayResultHandler(this);

    /**
     * Code 201 shows a payment-failed toast and 202 a cancelled toast; any code, including others
     * with no toast, then opens the order list and closes this screen.
     */
    final void weixinPayToOrder(int payResult) {
        switch (payResult) {
            case 201:
                Toast.makeText(this, "支付失败!但您的订单已经生成,请及时支付，订单保留时间为15分钟!", Toast.LENGTH_SHORT).show();
                break;
            case 202:
                Toast.makeText(this, "您取消了支付,但您的订单已经生成,请及时支付，订单保留时间为15分钟!", Toast.LENGTH_SHORT).show();
                break;
        }
        startActivity(new Intent(this, TakeAwayOrderListActivity.class));
        finish();
    }
}
