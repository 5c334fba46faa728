/*
 * Shows one takeaway order, passed in the launching Intent under "entity", and lets the user act
 * on it according to its order_status. initWidget reads the order and maps its status to the
 * progress step view, the bottom action button and an optional payment countdown, then fills the
 * text rows and the goods and promotion lists. widgetClick routes the bottom button by status: pay
 * through the order's pay_way for status 1, confirm receipt for 5, open the evaluation screen for
 * 6. dispatchNetResponse handles the shop-detail and confirm-receipt responses. The
 * confirm-receipt response also sets isWaitComplete, which onBackPressed reports to the caller as
 * result 1010.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.StripePayActivity;
import com.ralnevio.duolake.activity.im.ChatMsgWindowActivity;
import com.ralnevio.duolake.adapter.takeaway.OrderDetailAdapter;
import com.ralnevio.duolake.adapter.takeaway.TypeFlagAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.find.AddOrderEntity;
import com.ralnevio.duolake.data.helper.TakeAwayRequestHelper;
import com.ralnevio.duolake.data.home.AppPaymentEntity;
import com.ralnevio.duolake.data.im.ChatGroupMsgEntity;
import com.ralnevio.duolake.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.duolake.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.duolake.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.duolake.data.takeaway.TakeawayOrderBean;
import com.ralnevio.duolake.enums.IMMsgFromType;
import com.ralnevio.duolake.utils.DateUtils;
import com.ralnevio.duolake.utils.DialogHelper;
import com.ralnevio.duolake.utils.HtmlTextUtils;
import com.ralnevio.duolake.utils.NumberUtils;
import com.ralnevio.duolake.utils.TextViewCountDownTimer;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.IListView;
import com.ralnevio.duolake.wxapi.WeixinPay;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖订单详情
 */

public class TakeAwayOrderDetailsActivity extends BaseActivity
{
    /**
     * Receives the remaining-time text from timer; initWidget also stores the initial countdown
     * string in its tag.
     */
    @BindView(id = R.id.tv_count_down_time, click = false)
    private TextView countDownTimeTv;
    /**
     * Created only for status 1 orders whose countdown has not run out, so it stays null otherwise
     * and onDestroy checks it before cancelling.
     */
    private TextViewCountDownTimer timer;

    /**
     * Holds the commit button; each status path hides it when no action is left to offer.
     */
    @BindView(id = R.id.rlayout_bottom_bar, click = false)
    RelativeLayout bottomBar;
    @BindView(id = R.id.tv_consignee, click = false)
    private TextView consigneeTv;
    @BindView(id = R.id.tv_phone, click = false)
    private TextView phoneTv;
    @BindView(id = R.id.tv_address, click = false)
    private TextView addressTv;
    @BindView(id = R.id.tv_pay_type, click = false)
    private TextView payTypeTv;
    /**
     * Taps on the shop name are handled in widgetClick, which requests the shop details by the
     * order's company_id.
     */
    @BindView(id = R.id.tv_to_store, click = true)
    private TextView toStoreTv;
    @BindView(id = R.id.tv_order_details, click = false)
    private TextView orderDetailsTv;
    @BindView(id = R.id.tv_send_time, click = false)
    private TextView sendTimeTv;
    @BindView(id = R.id.tv_order_number, click = false)
    private TextView orderNumberTv;
    @BindView(id = R.id.tv_remark, click = false)
    private TextView remarkTv;
    @BindView(id = R.id.tv_invoice, click = false)
    private TextView invoiceTv;
    @BindView(id = R.id.tv_already_send, click = false)
    private TextView alreadySendTv;
    @BindView(id = R.id.tv_postage_money, click = false)
    private TextView postageMoneyTv;
    @BindView(id = R.id.tv_reach_money, click = false)
    private TextView reachMoneyTv;
    @BindView(id = R.id.tv_order_total, click = false)
    private TextView orderTotalTv;
    @BindView(id = R.id.tv_actual_payment, click = false)
    private TextView actualPaymentTv;
    @BindView(id = R.id.tv_order_succed_time, click = false)
    private TextView orderSuccedTimeTv;
    @BindView(id = R.id.tv_order_succed_in_time, click = false)
    private TextView orderSuccedInTimeTv;
    @BindView(id = R.id.tv_order_complete_time, click = false)
    private TextView orderCompleteTimeTv;
    @BindView(id = R.id.rlayout_count_time, click = false)
    private RelativeLayout countTimeLayout;
    @BindView(id = R.id.llayout_nocount_time, click = false)
    private LinearLayout nocountTimeLayout;
    @BindView(id = R.id.lv_order_number, click = false)
    private IListView orderNumberLv;
    @BindView(id = R.id.lv_flag_info, click = false)
    private IListView flagInfoLv;
    @BindView(id = R.id.layout_order_details_bar, click = false)
    private RelativeLayout titleBar;
    @BindView(id = R.id.view_line_1, click = false)
    private View lineView1;
    @BindView(id = R.id.view_line_2, click = false)
    private View lineView2;
    @BindView(id = R.id.iv_order_succed_in_ic, click = false)
    private ImageView orderSuccedInIv;
    @BindView(id = R.id.iv_order_complete_ic, click = false)
    private ImageView orderCompleteIv;
    @BindView(id = R.id.tv_order_succed_in_ic, click = false)
    private TextView orderSuccedInTv;
    @BindView(id = R.id.tv_order_complete_ic, click = false)
    private TextView orderCompleteTv;
    /**
     * Label depends on status: the pay-now text for status 1, the evaluate text for status 6 when
     * is_cmt is 0 or 2; for status 5 the layout's own text stays.
     */
    @BindView(id = R.id.tv_commit_btn, click = true)
    private TextView commitBtnTv;

    /**
     * Tapping opens a phone-call dialog for the order's comtel, only when that number is
     * non-empty.
     */
    @BindView(id = R.id.llayout_call_shop, click = true)
    private LinearLayout callShopLayout;
    /**
     * Tapping opens the chat window addressed to the merchant's user fields on the order.
     */
    @BindView(id = R.id.llayout_call_esq, click = true)
    private LinearLayout callEsqLayout;


    private OrderDetailAdapter mODShopAdapter;
    private TypeFlagAdapter mTypeFlagAdapter;
    /**
     * A single receiver instance is registered for both payment-success actions in initWidget.
     */
    private PaymentResultReceiver mCastReveiver;
    /**
     * Both manager fields come from LocalBroadcastManager.getInstance(this), which returns the
     * process-wide instance, so they refer to the same object.
     */
    private LocalBroadcastManager localBroadcastManager;
    private LocalBroadcastManager weixinBroadcastManager;
    /**
     * Read from the Intent in initWidget; the confirm-receipt response changes its finish_time and
     * order_status in place, so later button taps take the status 6 branch.
     */
    TakeawayOrderBean orderBean;
    /**
     * Rows for the promotion list: type 2 for a coupon, type 0 for a spend-and-save discount.
     */
    private List<TakeAwayTypeFlagEntity> mTypeFlagList;
    /**
     * 0 means nothing to report back; the confirm-receipt response sets 1, and onBackPressed sends
     * 1 or 2 to the caller under the "code" extra.
     */
    int isWaitComplete = 0;

    /**
     * 订单不同状态显示
     *
     * @param status 订单状态
     */
    private void initOrderStatus(int status)
    {
        // Callers pass -1 for order statuses 2 and 3, 0 for status 5 and 1 for status 6; any other
        // value leaves every view as it was.
        switch (status)
        {
            // Greys both later steps and shows only the add time; hiding the bottom bar removes
            // any action for such orders.
            case -1:
                orderSuccedInIv.setImageResource(R.drawable.takeaway_order_succed_no_ic);
                orderCompleteIv.setImageResource(R.drawable.takeaway_order_nocomplete_ic);
                lineView1.setBackgroundColor(mContext.getResources().getColor(R.color.gray_8d));
                lineView2.setBackgroundColor(mContext.getResources().getColor(R.color.gray_8d));
                orderSuccedInTv.setTextColor(mContext.getResources().getColor(R.color.gray_8d));
                orderCompleteTv.setTextColor(mContext.getResources().getColor(R.color.gray_8d));
                orderCompleteTimeTv.setVisibility(View.GONE);
                alreadySendTv.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                orderSuccedTimeTv.setText(DateUtils.formatTime(orderBean.add_time));
                break;
            // Highlights the second step and shows the sent time. The bottom bar stays visible, so
            // the commit button leads to the confirm-receipt dialog.
            case 0:
                orderSuccedInIv.setImageResource(R.drawable.takeaway_order_succed_in_ic);
                orderCompleteIv.setImageResource(R.drawable.takeaway_order_nocomplete_ic);
                lineView1.setBackgroundColor(mContext.getResources().getColor(R.color.order_price));
                lineView2.setBackgroundColor(mContext.getResources().getColor(R.color.gray_8d));
                orderSuccedInTv.setTextColor(mContext.getResources().getColor(R.color.gray_23));
                orderCompleteTv.setTextColor(mContext.getResources().getColor(R.color.gray_8d));
                orderSuccedInTv.setVisibility(View.VISIBLE);
                orderSuccedInTimeTv.setVisibility(View.VISIBLE);
                orderCompleteTimeTv.setVisibility(View.GONE);
                alreadySendTv.setVisibility(View.VISIBLE);
                orderSuccedTimeTv.setText(DateUtils.formatTime(orderBean.add_time));
                orderSuccedInTimeTv.setText(DateUtils.formatTime(orderBean.sent_time));
                break;
            // Highlights both later steps and shows the sent and finish times.
            case 1:
                orderSuccedInIv.setImageResource(R.drawable.takeaway_order_succed_in_ic);
                orderCompleteIv.setImageResource(R.drawable.takeaway_order_complete_ic);
                lineView1.setBackgroundColor(mContext.getResources().getColor(R.color.order_price));
                lineView2.setBackgroundColor(mContext.getResources().getColor(R.color.order_price));
                orderSuccedInTv.setTextColor(mContext.getResources().getColor(R.color.gray_23));
                orderCompleteTv.setTextColor(mContext.getResources().getColor(R.color.gray_23));
                orderCompleteTimeTv.setVisibility(View.VISIBLE);
                orderSuccedInTimeTv.setVisibility(View.VISIBLE);
                alreadySendTv.setVisibility(View.GONE);
                orderSuccedTimeTv.setText(DateUtils.formatTime(orderBean.add_time));
                orderSuccedInTimeTv.setText(DateUtils.formatTime(orderBean.sent_time));
                orderCompleteTimeTv.setText(DateUtils.formatTime(orderBean.finish_time));
                // is_cmt 0 or 2 keeps the evaluate button; any other value hides the bar.
                // widgetClick's status 6 branch checks the same two values.
                if (orderBean.is_cmt == 0 || orderBean.is_cmt == 2)
                {
                    commitBtnTv.setText("评价订单");
                } else
                {
                    bottomBar.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * 请求支付
     */
    private boolean sendAlipayPayThread(String orderId, String time, String price)
    {
        // Scans the home payment list for the first entry named "alipay" and runs
        // OrderDetailsAlipayPayTask with it. Returns true once the task starts and false when no
        // entry matches.
        List<AppPaymentEntity> mPayList = mAppcation.getHomeResultBean().getmPaymentList();
        for (AppPaymentEntity payEntity : mPayList)
        {
            if (payEntity.name.equals("alipay"))
            {
                new OrderDetailsAlipayPayTask(this, price, orderId, time).execute(payEntity);
                return true;
            }
        }
        return false;
    }

    Handler updateHandler = new OrderDetailsAlipayResultHandler(this);

    /**
     * weixin 支付结果接口
     */
    final void weixinPayToOrder(int status)
    {
        switch (status)
        {
            case 201:
                Toast.makeText(this, "支付失败!但您的订单已经生成,请及时支付，订单保留时间为15分钟!", Toast.LENGTH_SHORT).show();
                break;
            case 202:
                Toast.makeText(this, "您取消了支付,但您的订单已经生成,请及时支付，订单保留时间为15分钟!", Toast.LENGTH_SHORT).show();
                break;
        }
        Intent intent = new Intent(this, TakeAwayOrderListActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body,
                                       Object ext)
    {
        // The base class handles the response first; the cases below only add per-request
        // behaviour on top of it.
        super.dispatchNetResponse(code, requestId, body, ext);
        switch (requestId)
        {
            /**
             * 外卖外出商户详细数据请求
             */
            case 5641:
                // Only code "500" is handled. Other codes are left to the super implementation.
                switch (code)
                {
                    case "500":
                        // ext carries the parsed bean for this request; a null bean skips
                        // navigation.
                        TakeAwayOutShopBean outShopBean = (TakeAwayOutShopBean) ext;
                        if (outShopBean != null)
                        {
                            Bundle bundle = new Bundle();
                            // The shop page receives the whole bean under the key "item_key".
                            bundle.putSerializable("item_key", outShopBean);
                            showActivity(this, TakeAwayShopMainActivity.class, bundle);
                        }
                        break;
                }
                break;
            /** 确认收货结果*/
            case 5648:
                switch (code)
                {
                    case "500":
                        // Confirm-receipt result: builds a reward message, then moves the screen
                        // to the completed state without reloading the order.
                        TakeOrderStatusBean item = (TakeOrderStatusBean) ext;
                        if (item != null)
                        {
                            StringBuilder sb = new StringBuilder();
                            // A coupon line needs both a non-zero count and a non-empty amount.
                            // Example: coupon_count 0, add_jifen 10, add_empiric 0 gives a dialog
                            // with only the points line.
                            if (item.coupon_count != 0 && !TextUtils.isEmpty(item.coupon_money))
                            {
                                sb.append("已赠送您" + NumberUtils.stripTrailingZero(item.coupon_money) + "元优惠劵" + item.coupon_count + "张!" + "\n");
                            }
                            if (item.add_jifen > 0)
                            {
                                sb.append("增加" + item.add_jifen + "积分" + "\n");
                            }
                            if (item.add_empiric > 0)
                            {
                                sb.append("增加" + item.add_empiric + "经验");
                            }
                            // The dialog is shown even when no reward line was appended and the
                            // message is empty.
                            DialogHelper.signSuccessDialog(mContext, sb.toString(), null);
                            orderBean.finish_time = item.finish_time;
                            // Setting status 6 sends the next commit tap to the evaluation branch,
                            // and isWaitComplete 1 makes back navigation report the change.
                            orderBean.order_status = 6;
                            isWaitComplete = 1;

                            // Repeats the step-view changes of initOrderStatus(1) by hand.
                            orderCompleteIv.setImageResource(R.drawable.takeaway_order_complete_ic);
                            lineView1.setBackgroundColor(mContext.getResources().getColor(R.color.order_price));
                            lineView2.setBackgroundColor(mContext.getResources().getColor(R.color.order_price));
                            orderSuccedInTv.setTextColor(mContext.getResources().getColor(R.color.gray_23));
                            orderCompleteTv.setTextColor(mContext.getResources().getColor(R.color.gray_23));
                            orderCompleteTimeTv.setText(DateUtils.formatTime(orderBean.finish_time));
                            orderCompleteTimeTv.setVisibility(View.VISIBLE);
                            alreadySendTv.setVisibility(View.GONE);
                            // Same is_cmt rule as initOrderStatus(1): 0 or 2 offers evaluation,
                            // anything else hides the bar.
                            if (orderBean.is_cmt == 0 || orderBean.is_cmt == 2)
                            {
                                commitBtnTv.setText("评价订单");
                            } else
                            {
                                bottomBar.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Order matters: the title bar and broadcast receivers are set up before orderBean is read,
     * and every later step reads fields from that bean.
     */
    @Override
    public void initWidget()
    {
        /** 标题栏*/
        TitleBars.createTakeawayDetailTitleBar(this, titleBar).setTitleBarListener(new TitleBackListener(this));
        /** 注册支付成功广播接收者*/
        mCastReveiver = new PaymentResultReceiver(this);

        // Both payment-success action names go to the same receiver, so either broadcast reaches
        // it.
        IntentFilter filter = new IntentFilter("csl.takeaway.pay.succed.broadcast");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mCastReveiver, filter);

        IntentFilter filter2 = new IntentFilter("csl.find.shop.pay.succed.broadcast");
        weixinBroadcastManager = LocalBroadcastManager.getInstance(this);
        weixinBroadcastManager.registerReceiver(mCastReveiver, filter2);

        // The launching Intent must carry a TakeawayOrderBean under "entity"; a missing extra
        // throws a NullPointerException on the next line.
        orderBean = (TakeawayOrderBean) getIntent().getSerializableExtra("entity");
        if (orderBean.order_status == 1)
        {
            countTimeLayout.setVisibility(View.VISIBLE);
            nocountTimeLayout.setVisibility(View.GONE);
            commitBtnTv.setText("立即支付");
            /** 订单添加的时间差*/
            String totalTime = DateUtils.getPayCountDown(orderBean.add_time);
            if (totalTime.equals("false"))
            {
                bottomBar.setVisibility(View.GONE);
            } else
            {
                countDownTimeTv.setTag(totalTime);
                // The countdown string is used twice: parsed as the timer's total and passed as
                // its starting text, with 10 as the tick interval.
                timer = new TextViewCountDownTimer(Long.parseLong(totalTime), 10L, totalTime, 2);
                timer.start();
                timer.setTimeView(countDownTimeTv);
                timer.setListener(new CountDownFinishListener(this));
            }

        } else if (orderBean.order_status == 2)
        {
            countTimeLayout.setVisibility(View.GONE);
            nocountTimeLayout.setVisibility(View.VISIBLE);
            initOrderStatus(-1);
        } else if (orderBean.order_status == 3)
        {
            initOrderStatus(-1);
            bottomBar.setVisibility(View.GONE);
        } else if (orderBean.order_status == 5)
        {
            initOrderStatus(0);
        } else if (orderBean.order_status == 6)
        {
            initOrderStatus(1);
        }
        /** 收货人*/
        if (!TextUtils.isEmpty(orderBean.consignee))
        {
            consigneeTv.setText("收货人: " + orderBean.consignee + "");
        }
        /** 联系号码*/
        if (!TextUtils.isEmpty(orderBean.mobile))
        {
            phoneTv.setText("电\t\t话: " + orderBean.mobile);
        }
        /** 地址*/
        if (!TextUtils.isEmpty(orderBean.address))
        {
            addressTv.setText("地\t\t址: " + orderBean.address);
        }
        /** 支付方式*/
        if (orderBean.pay_way.equals("alipay"))
        {
            payTypeTv.setText("付款方式:\t支付宝支付");
        } else if (orderBean.pay_way.equals("weixin"))
        {
            payTypeTv.setText("付款方式:\t微信支付");
        } else if (orderBean.pay_way.equals("cash"))
        {
            payTypeTv.setText("付款方式:\t当面付款");
        } else if (orderBean.pay_way.equals("stripe"))
        {
            payTypeTv.setText("付款方式:\tstripe pay");
        }
        toStoreTv.setText(orderBean.shop_name);
        /** 订单编号*/
        if (!TextUtils.isEmpty(orderBean.order_no))
        {
            orderNumberTv.setText("订单编号:\t" + orderBean.order_no);
        }
        /** 备注*/
        if (!TextUtils.isEmpty(orderBean.remarks))
        {
            remarkTv.setText("备\t\t注:\t" + orderBean.remarks);
        }
        /** 订单总计*/
        if (!TextUtils.isEmpty(orderBean.total_fee))
        {
            // buildColoredText returns HTML that Html.fromHtml renders, so the amount appears in
            // the order_price colour after the label.
            orderTotalTv.setText(Html.fromHtml(HtmlTextUtils.buildColoredText("订单总计 ", NumberUtils.stripTrailingZero(orderBean.total_fee) + "元", getResources().getColor(R.color.order_price))));
        }
        /** 实付款*/
        if (!TextUtils.isEmpty(orderBean.actual_fee))
        {
            actualPaymentTv.setText(Html.fromHtml(HtmlTextUtils.buildColoredText("实付款 ", NumberUtils.stripTrailingZero(orderBean.actual_fee) + "元", getResources().getColor(R.color.order_price))));
        }
        // An empty or missing shipping fee shows as 0 instead of leaving the layout text.
        if (!TextUtils.isEmpty(orderBean.shipping_fee))
        {
            postageMoneyTv.setText(NumberUtils.stripTrailingZero(orderBean.shipping_fee) + "元");
        } else
        {
            postageMoneyTv.setText("0元");
        }
        /** 送达时间*/
        if (!TextUtils.isEmpty(orderBean.planned_time))
        {
            sendTimeTv.setText("送达时间:\t" + orderBean.planned_time);
        }
        /** 发票抬头*/
        if (!TextUtils.isEmpty(orderBean.invoice_title))
        {
            invoiceTv.setText("发票抬头:\t" + orderBean.invoice_title);
            invoiceTv.setVisibility(View.VISIBLE);
        }
        // The goods-count header is set only when sub is non-null, but the adapter below is always
        // built with sub.
        if (orderBean.sub != null)
        {
            orderDetailsTv.setText(Html.fromHtml(HtmlTextUtils.buildColoredText("订单详情", "(" + orderBean.goodscount + "个商品)", mContext.getResources().getColor(R.color.order_price))));
        }

        mODShopAdapter = new OrderDetailAdapter(this, orderBean.sub);
        orderNumberLv.setAdapter(mODShopAdapter);
        mTypeFlagList = new ArrayList<>();
        // A coupon row needs both a name and an amount; only the amount is stored in the row.
        if (!TextUtils.isEmpty(orderBean.coupon_name) && !TextUtils.isEmpty(orderBean.coupon_fee))
        {
            TakeAwayTypeFlagEntity typeFlagEntity = new TakeAwayTypeFlagEntity();
            typeFlagEntity.type = 2;
            typeFlagEntity.subtractMoney = orderBean.coupon_fee;
            mTypeFlagList.add(typeFlagEntity);
        }
        // A spend-and-save row needs both the threshold and the discount to be non-zero; both are
        // turned into strings for the adapter.
        if (orderBean.deduct_cost != 0 && orderBean.deduct_money != 0)
        {
            TakeAwayTypeFlagEntity typeFlagEntity = new TakeAwayTypeFlagEntity();
            typeFlagEntity.type = 0;
            typeFlagEntity.enoughMoney = orderBean.deduct_cost + "";
            typeFlagEntity.subtractMoney = orderBean.deduct_money + "";
            mTypeFlagList.add(typeFlagEntity);
        }
        // Return-coupon promotion. Example: ordertotal 95, return_cost 30, return_money 5,
        // return_money_max 10. floor(95/30) gives 3 coupons, but 3×5 = 15 exceeds 10, so the count
        // becomes floor(10/5) = 2 and the text offers 2 coupons of 5 for a 60 threshold (30×2).
        if (orderBean.return_cost != 0)
        {
            reachMoneyTv.setVisibility(View.VISIBLE);
            if (orderBean.ordertotal > orderBean.return_cost)
            {
                /** 计算订单总金额大于满赠金额,总满赠的次数*/
                int couponCount = (int) Math.floor(orderBean.ordertotal / orderBean.return_cost);
                /** 如果赠送总金额大于赠送最大金额*/
                if (couponCount * orderBean.return_money > orderBean.return_money_max)
                {
                    couponCount = (int) Math.floor(orderBean.return_money_max / orderBean.return_money);
                }
                reachMoneyTv.setText("满" + NumberUtils.stripTrailingZero(orderBean.return_cost * couponCount + "") + "返" + NumberUtils.stripTrailingZero(orderBean.return_money + "") + "元优惠券" + couponCount + "张," + "下次购买即可使用!");
            }
        } else
        {
            reachMoneyTv.setVisibility(View.GONE);
        }
        mTypeFlagAdapter = new TypeFlagAdapter(TakeAwayOrderDetailsActivity.this, mTypeFlagList);
        flagInfoLv.setAdapter(mTypeFlagAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Matches on the result code, not the request code. 1010 is the code this screen uses to
        // start the evaluation activity and also the code it sends back to its own caller.
        switch (resultCode)
        {
            case 1010:
                /** 通知上级刷新订单列表界面,关闭当前订单详情页面*/
                Intent intent = new Intent();
                // Passes 1010 up with code 1 so the caller refreshes its order list; this screen
                // then closes.
                intent.putExtra("code", 1);
                setResult(1010, intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // setResult runs before super.onBackPressed so the result is in place when the activity
        // finishes. With isWaitComplete 0, no result is set.
        if (isWaitComplete == 1)
        {
            /** 通知上级刷新订单列表界面,关闭当前订单详情页面*/
            Intent intent = new Intent();
            intent.putExtra("code", isWaitComplete);
            setResult(1010, intent);
        } else if (isWaitComplete == 2)
        {
            /** 通知上级刷新订单列表界面,关闭当前订单详情页面*/
            Intent intent = new Intent();
            intent.putExtra("code", isWaitComplete);
            setResult(1010, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The two unregister calls go to the same manager instance and remove the one receiver
        // that initWidget registered.
        localBroadcastManager.unregisterReceiver(mCastReveiver);
        weixinBroadcastManager.unregisterReceiver(mCastReveiver);
        if (timer != null)
        {
            // Cancelling stops the countdown from updating countDownTimeTv after the screen is
            // gone.
            timer.cancel();
        }
    }

    @Override
    public void setRootView()
    {
        setContentView(R.layout.activity_takeaway_order_details_main);
    }

    @Override
    public void widgetClick(View v)
    {
        switch (v.getId())
        {
            /** 底部确定按钮*/
            case R.id.tv_commit_btn:
                // Status values follow initWidget's mapping; other statuses make the button do
                // nothing.
                switch (orderBean.order_status)
                {
                    case 1:
                        /** 支付方式判断*/
                        if (orderBean.pay_way.equals("alipay"))
                        {
                            sendAlipayPayThread(orderBean.orderid, orderBean.add_time, orderBean.actual_fee);
                        } else if (orderBean.pay_way.equals("weixin"))
                        {
                            // Copies the prepay fields stored on the order into an inner Weixin
                            // instance, which needs an enclosing AddOrderEntity. The WeixinPay
                            // object is created with it and not kept.
                            AddOrderEntity orderEntity = new AddOrderEntity();
                            AddOrderEntity.Weixin mWeiPay = orderEntity.new Weixin();
                            mWeiPay.setAppid(orderBean.wx_appid);
                            mWeiPay.setApikey(orderBean.wx_apikey);
                            mWeiPay.setNoncestr(orderBean.wx_noncestr);
                            mWeiPay.setPartnerid(orderBean.wx_partnerid);
                            mWeiPay.setPrepayid(orderBean.wx_prepayid);
                            mWeiPay.setSign(orderBean.wx_sign);
                            mWeiPay.setTimestamp(orderBean.wx_timestamp);
                            new WeixinPay(mContext, orderBean.goods_name, "" + orderBean.orderid, mWeiPay);
                        } else if (orderBean.pay_way.equals("stripe"))
                        {
                            // Passes the home payment list, the constant 3, the order id and the
                            // actual fee to the Stripe screen.
                            StripePayActivity.start(this, mAppcation.getHomeResultBean().getmPaymentList(), 3,
                                    orderBean.orderid, orderBean.actual_fee);
                        }
                        break;
                    case 5:
                        /** 确认收货*/
                        DialogHelper.confirmReceiptDialog(mContext, new ConfirmReceiptListener(this));
                        break;
                    case 6:
                        // Evaluation opens only while is_cmt is 0 or 2. Starting it for result
                        // 1010 lets onActivityResult close this screen when evaluation finishes.
                        if (orderBean.is_cmt == 0 || orderBean.is_cmt == 2)
                        {
                            /** 给当前订单评价*/
                            Intent intent = new Intent(this, TakeAwayOrderEvaluationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("entity", orderBean);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1010);
                        }
                        break;
                }
                break;
            /** 外卖进入外出商户详细数据*/
            case R.id.tv_to_store:
                if (orderBean != null)
                {
                    // Requests the shop's details by company_id; the 5641 branch of
                    // dispatchNetResponse opens the shop page with the returned
                    // TakeAwayOutShopBean.
                    TakeAwayRequestHelper.outShopDetail(this, orderBean.company_id);
                }
                break;
            /** 联系商家_聊天界面*/
            case R.id.llayout_call_esq:
                if (orderBean != null)
                {
                    Intent intent = new Intent(this, ChatMsgWindowActivity.class);
                    // Addresses the chat to the merchant's comuserid, avatar and nickname, typed
                    // as a person rather than a group.
                    ChatGroupMsgEntity chatGroupMsgEntity = new ChatGroupMsgEntity();
                    chatGroupMsgEntity.setSenderId(orderBean.comuserid);
                    chatGroupMsgEntity.setSenderIcon(orderBean.comheadimage);
                    chatGroupMsgEntity.setSenderName(orderBean.comnickname);
                    chatGroupMsgEntity.setSenderType(IMMsgFromType.PERSON.getValue());
                    intent.putExtra(ChatMsgWindowActivity.KEY_CHATGROUPMSGENTITY, chatGroupMsgEntity);
                    startActivity(intent);
                }
                break;
            /** 联系商家_电话界面*/
            case R.id.llayout_call_shop:
                if (orderBean != null && !TextUtils.isEmpty(orderBean.comtel))
                {
                    // CallShopListener receives the dialog's result; the dialog is shown only for
                    // a non-empty comtel.
                    DialogHelper.phoneCallDialog(mContext, orderBean.comtel, new CallShopListener(this));
                }
                break;
        }
    }
}
