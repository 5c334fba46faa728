/*
 * Builds the account tab: when a stored user exists it fills the profile header from it, and on
 * each onStart with a user present it starts a background count fetch. That fetch's reply updates
 * the order, cart, point and balance badges, copies level, experience and sign-in fields onto the
 * stored user, saves it back and redraws the header. Taps on the rows go through widgetClick,
 * which needs a network and, for every row except the more row, a stored user, otherwise it opens
 * the login screen. It then points one shared Intent at the target screen and starts it.
 */
package com.ralnevio.duolake.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.CartActivity;
import com.ralnevio.duolake.activity.LoginActivity;
import com.ralnevio.duolake.activity.MineCollectActivity;
import com.ralnevio.duolake.activity.MineCouponActivity;
import com.ralnevio.duolake.activity.MineSelfSettingActivity;
import com.ralnevio.duolake.activity.MoreActivity;
import com.ralnevio.duolake.activity.MyIssueActivity;
import com.ralnevio.duolake.activity.MyMoneyActivity;
import com.ralnevio.duolake.activity.MyOneShoppingActivity;
import com.ralnevio.duolake.activity.MyOrderActivity;
import com.ralnevio.duolake.activity.WebViewActivity;
import com.ralnevio.duolake.activity.takeaway.TakeAwayOrderListActivity;
import com.ralnevio.duolake.base.BaseFragment;
import com.ralnevio.duolake.config.AppConfig;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.MyCountBean;
import com.ralnevio.duolake.utils.HtmlTextUtils;
import com.ralnevio.duolake.view.CircleImageView;

/**
 * The tab's fields are bound by the BindView annotations; those marked click = true send their
 * taps to widgetClick.
 */
public class IndexMineFragment extends BaseFragment {

    /**
     * One Intent is reused by every tap: each branch of widgetClick sets its target class and
     * extras on it, and nothing clears extras put there by an earlier tap.
     */
    private Intent intent;
    // 未付款
    @BindView(id = R.id.payment_number_tv)
    private TextView paymentNumberTv;
    // 待配送
    @BindView(id = R.id.sendout_number_tv)
    private TextView sendoutNumberTv;
    // 待收货
    @BindView(id = R.id.reveiving_number_tv)
    private TextView reveivingNumberTv;
    // 已完成数量
    @BindView(id = R.id.completed_number_tv)
    private TextView completedNumberTv;
    // 购物车数量
    @BindView(id = R.id.cart_count_number_tv)
    private TextView cartCountNumberTv;
    /**
     * Shows the point unit, a colon and the score; it is hidden when the score is null or "0".
     */
    @BindView(id = R.id.jifen_number_tv)
    private TextView jifenNumberTv;

    // 我的钱包余额
    @BindView(id = R.id.my_money_tv)
    private TextView myMoneyTv;

    // 未付款
    @BindView(click = true, id = R.id.payment_item)
    private RelativeLayout paymentItemLl;
    // 待配送
    @BindView(click = true, id = R.id.loadsend_item)
    private RelativeLayout loadsendItemLl;
    // 待收货
    @BindView(click = true, id = R.id.loadreceive_item)
    private RelativeLayout loadreceiveItemLl;
    // 已完成
    @BindView(click = true, id = R.id.endreceive_item)
    private RelativeLayout endreceiveItemLl;

    // ()我的页面-最顶头
    @BindView(click = true, id = R.id.head_parent_rl)
    private RelativeLayout headParentRl;
    // （）我的发布
    @BindView(click = true, id = R.id.my_issuce_item)
    private RelativeLayout issuceItemRl;
    // （）我的全部订单
    @BindView(click = true, id = R.id.my_order_item)
    private RelativeLayout allOrderItemRl;
    // （）购物车
    @BindView(click = true, id = R.id.my_shoppcart_item)
    private RelativeLayout shoppCartItemRl;
    // （）一元云购
    @BindView(click = true, id = R.id.my_oneshop_item)
    private RelativeLayout myOneShopItem;
    // （）我的收藏
    @BindView(click = true, id = R.id.my_collect_item)
    private RelativeLayout collectItemRl;

    /**
     * Opens the takeaway order list.
     */
    @BindView(click = true, id = R.id.my_takeaywayorder_item)
    private RelativeLayout myTakeawayOrderItem;
    // (点券中心)
    @BindView(click = true, id = R.id.my_coupon_item)
    private RelativeLayout couponItemRl;

    /**
     * Opens a web page built from the user id, titled "我的" plus the point unit.
     */
    @BindView(click = true, id = R.id.my_jifen_item)
    private RelativeLayout myJifenItem;

    /**
     * Opens a web page built from the user id, titled "我的消费".
     */
    @BindView(click = true, id = R.id.my_xiaofei_item)
    private RelativeLayout mXiaofeiItem;

    // （）更多
    @BindView(click = true, id = R.id.my_more_item)
    private RelativeLayout moreItem;
    // 我的签到
    @BindView(click = true, id = R.id.my_sign_tv)
    TextView mySignTv;
    /**
     * Its text is set in initWidget to "我的" followed by AppConfig.POINT_UNIT.
     */
    @BindView(id = R.id.jifen_title)
    private TextView jifenTitleTv;
    // 我的钱包
    @BindView(click = true, id = R.id.my_money_item)
    private RelativeLayout mMyMoneyItem;
    /**
     * Loaded through ImageLoader from the user's headimage value.
     */
    @BindView(id = R.id.my_head_img)
    CircleImageView myHeadImg;

    /**
     * Shows the user's city, or "未知" when the city is null or empty.
     */
    @BindView(id = R.id.mine_address_tv)
    private TextView addressTv;

    @BindView(id = R.id.nick_name_tv)
    private TextView nickNameTv;
    /**
     * Shows "已签到" plus sign_count plus "天", for example "已签到5天" when sign_count is 5.
     */
    @BindView(id = R.id.sign_number_day)
    private TextView signNumberDayTv;

    /**
     * Made visible, and myLoginTv hidden, only when a stored user exists at initWidget; nothing
     * here switches them back.
     */
    @BindView(id = R.id.my_self_info)
    LinearLayout mySelfInfo;
    @BindView(id = R.id.my_login_tv)
    TextView myLoginTv;

    /**
     * Shows the man drawable for sex 1 and the woman drawable for sex 2, and is hidden for any
     * other value.
     */
    @BindView(id = R.id.sex_img)
    private ImageView sexImage;

    @BindView(id = R.id.level_img)
    private ImageView levelImgView;

    /**
     * Holds empiric/empiric_max text, while the progress bar below takes the same two numbers as
     * progress and max.
     */
    @BindView(id = R.id.mine_jy_label)
    private TextView jy_label;
    @BindView(id = R.id.mine_jy_progressbar)
    private ProgressBar jyProgressbar;

    /**
     * Last count reply accepted by dispatchNetResponse; it is only written, never read back here.
     */
    private MyCountBean myCountBean;
    /**
     * Set in registerBroadcast and used by unRegisterBroadcast, so registering must run before
     * unregistering.
     */
    private LocalBroadcastManager mBroadcastManager;
    /**
     * Loads both the avatar and the level image in setPersonInfo.
     */
    private ImageLoader mImageLoder = new ImageLoader();

    /**
     * Logged-in user read from preferences; null means no one is logged in, and widgetClick and
     * getMyCountThread both check it.
     */
    LoginBean mLoginBean;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup group,
            Bundle bundle) {
        // Inflated with a null parent, so layout_ attributes on the layout's root view are not
        // applied.
        return inflater.inflate(R.layout.csl_activity_tab_mine, null);
    }

    @Override
    protected void initData() {
        super.initData();
        intent = new Intent();
        // Reads the user stored under "APP_USER_KEY", the same key dispatchNetResponse saves to;
        // it can be null.
        mLoginBean = mUserPreference.getObject("APP_USER_KEY");
    }

    @Override
    protected void initWidget(View parentView) {
        // The sign button text depends on the stored user's signed flag: 1 gives "今日已签到", anything
        // else or no user gives "我要签到".
        jifenTitleTv.setText("我的" + AppConfig.POINT_UNIT);
        if ((mLoginBean != null) && (mLoginBean.signed == 1)) {
            mySignTv.setText("今日已签到");
        } else {
            mySignTv.setText("我要签到");
        }
        // With no stored user the header keeps its layout defaults and setPersonInfo is not
        // called, since it reads fields from the user.
        if (mLoginBean != null) {
            mySelfInfo.setVisibility(View.VISIBLE);
            myLoginTv.setVisibility(View.GONE);
            setPersonInfo(mLoginBean);
        }
        // A flag of 0 hides the 一元云购 row; any other value shows it.
        if (AppConfig.oneShopFlag == 0) {
            myOneShopItem.setVisibility(View.GONE);
        } else {
            myOneShopItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body,
            Object ext) {
        // Only requestId 20481, the count fetch, is handled; every other reply is ignored.
        switch (requestId) {
        case 20481:
            // Only a "500" code is treated as a successful count response; any other code leaves
            // the screen and the stored user unchanged.
            if (code.equals("500")) {
                // The parsed reply arrives in ext and is cast directly, so for this requestId ext
                // must be a MyCountBean.
                myCountBean = (MyCountBean) ext;
                setMyCountVisibility(true, myCountBean);
                // Eight level, experience and sign-in fields are copied onto the stored user so
                // the header and the saved copy match the server.
                mLoginBean.empiric_max = myCountBean.empiric_max;
                mLoginBean.empiric = myCountBean.empiric;
                mLoginBean.empiric_min = myCountBean.empiric_min;
                mLoginBean.level_id = myCountBean.level_id;
                mLoginBean.level_name = myCountBean.level_name;
                mLoginBean.level_pic = myCountBean.level_pic;
                mLoginBean.sign_count = myCountBean.sign_count;
                mLoginBean.signed = myCountBean.signed;
                // The user is saved under the same key and handed to the application before the
                // header is redrawn, so a later initData reads the updated values.
                mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                mAppcation.setLoginBean(mLoginBean);
                setPersonInfo(mLoginBean);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Counts are refetched on every onStart, so badges refresh when the user returns to this
        // tab from another screen.
        getMyCountThread();
    }

    private void getMyCountThread() {
        // With no stored user nothing is fetched and the badges keep whatever state they already
        // have.
        if (mLoginBean != null) {
            // The fetch runs off the main thread; its result comes back through
            // dispatchNetResponse with requestId 20481.
            new Thread(new CountFetchTask(this)).start();
        }
    }

    @Override
    protected void registerBroadcast() {
        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter filter = new IntentFilter();
        // The receiver is registered through LocalBroadcastManager, so it only hears this action
        // when it is sent within the app.
        filter.addAction("csl.loginchangstate.broadcast");
        mBroadcastManager.registerReceiver(mLoginChangeBroadCast, filter);
    }

    @Override
    protected void unRegisterBroadcast() {
        mBroadcastManager.unregisterReceiver(mLoginChangeBroadCast);
    }

    /**
     * Created when the fragment is constructed and given this fragment, so it exists before
     * registerBroadcast runs.
     */
    private BroadcastReceiver mLoginChangeBroadCast = new LoginChangeReceiver(this);

    @Override
    protected void widgetClick(View v) {
        // Without a network every tap is dropped. With one, any row but the more row needs a user,
        // and isLogin opens the login screen when there is none.
        if (isNetwork()) {
            if ((v.getId() != R.id.my_more_item) && !isLogin()) {
                return;
            }
        } else {
            return;
        }
        // Only the sign-in branch can clear this, so every other id, the default included, ends in
        // startActivity.
        boolean isStart = true;
        switch (v.getId()) {
        case R.id.head_parent_rl:
            intent.setClass(mContext, MineSelfSettingActivity.class);
            break;

        case R.id.my_order_item:
        // The all-orders row and the unpaid row open the same list with code 1; the next rows use
        // codes 2, 3 and 4.
        case R.id.payment_item:
            intent.setClass(mContext, MyOrderActivity.class);
            intent.putExtra("isMy", true);
            intent.putExtra("code", 1);
            break;
        case R.id.loadsend_item:
            intent.setClass(mContext, MyOrderActivity.class);
            intent.putExtra("isMy", true);
            intent.putExtra("code", 2);
            break;
        // These two branches put only the code, 3 and 4, and no isMy extra.
        case R.id.loadreceive_item:
            intent.setClass(mContext, MyOrderActivity.class);
            intent.putExtra("code", 3);
            break;
        case R.id.endreceive_item:
            intent.setClass(mContext, MyOrderActivity.class);
            intent.putExtra("code", 4);
            break;
        case R.id.my_sign_tv:
            // 我的签到
            if (isLogin()) {
                intent.setClass(mContext, WebViewActivity.class);
                // The user id is formatted into the sign-in page address, which WebViewActivity
                // receives under "uri_key" along with the title "签到".
                String urlValue = String
                        .format("https://www.mall-portal.example/wweb_8/user_signin.php?accid=YOUR_ACC_ID&userid=%s",
                                mLoginBean.id);
                intent.putExtra("uri_key", urlValue);
                intent.putExtra("name", "签到");
            } else {
                isStart = false;
            }
            break;
        case R.id.my_money_item:
            // 我的钱包
            intent.setClass(mContext, MyMoneyActivity.class);
            break;
        case R.id.my_collect_item:
            // 我的收藏
            intent.setClass(mContext, MineCollectActivity.class);
            break;
        case R.id.my_shoppcart_item:
            // 购物车列表
            intent.setClass(mContext, CartActivity.class);
            break;
        case R.id.my_takeaywayorder_item:
            // 外卖订单列表
            intent.setClass(mContext, TakeAwayOrderListActivity.class);
            break;
        case R.id.my_oneshop_item:
            // 一元云购
            intent.setClass(mContext, MyOneShoppingActivity.class);
            break;
        case R.id.my_issuce_item:
            // 我的信息发布
            intent.setClass(mContext, MyIssueActivity.class);
            break;
        case R.id.my_coupon_item:
            // 点券中心
            intent.setClass(mContext, MineCouponActivity.class);
            break;
        case R.id.my_jifen_item:
            // （）我的积分
            String jifenUri = "http://www.mall-portal.example/wweb_8/jf_lottery.php?accid=YOUR_ACC_ID&member_id="
                    + mLoginBean.id;
            intent.setClass(mContext, WebViewActivity.class);
            intent.putExtra("uri_key", jifenUri);
            intent.putExtra("name", "我的" + AppConfig.POINT_UNIT);
            break;
        case R.id.my_xiaofei_item:
            // 我的消费
            String xiaofeiUrl = "http://www.mall-portal.example/wweb_8/cost.php?accid=YOUR_ACC_ID&member_id="
                    + mLoginBean.id;
            intent.setClass(mContext, WebViewActivity.class);
            intent.putExtra("uri_key", xiaofeiUrl);
            intent.putExtra("name", "我的消费");
            break;
        case R.id.my_more_item:
            // 更多信息
            intent.setClass(mContext, MoreActivity.class);
            break;
        default:
            break;
        }
        // The Intent carries the target class set by the branch above, and extras from earlier
        // taps are still on it.
        if (isStart) {
            startActivity(intent);
        }
    }

    /**
     * Returns true when a user is stored; otherwise it opens LoginActivity itself before returning
     * false, so callers only need to stop.
     */
    private boolean isLogin() {
        boolean flag = true;
        if (mLoginBean == null) {
            Intent loginIntent = new Intent(mContext, LoginActivity.class);
            startActivity(loginIntent);
            flag = false;
        }
        return flag;
    }

    /**
     * With islogin true, each count is shown only when above zero: for example, order1 of 3 shows
     * formatCount(3), and order1 of 0 hides the badge. A null bean leaves every badge unchanged,
     * and islogin false hides them all.
     */
    final void setMyCountVisibility(boolean islogin,
            MyCountBean myCountBeanParmas) {
        if (islogin) {
            if (myCountBeanParmas != null) {
                if (myCountBeanParmas.order1 > 0) {
                    paymentNumberTv.setVisibility(View.VISIBLE);
                    paymentNumberTv.setText(HtmlTextUtils
                            .formatCount(myCountBeanParmas.order1));
                } else {
                    paymentNumberTv.setVisibility(View.GONE);
                }
                if (myCountBeanParmas.order2 > 0) {
                    sendoutNumberTv.setVisibility(View.VISIBLE);
                    sendoutNumberTv.setText(HtmlTextUtils
                            .formatCount(myCountBeanParmas.order2));
                } else {
                    sendoutNumberTv.setVisibility(View.GONE);
                }
                if (myCountBeanParmas.order3 > 0) {
                    reveivingNumberTv.setVisibility(View.VISIBLE);
                    reveivingNumberTv.setText(HtmlTextUtils
                            .formatCount(myCountBeanParmas.order3));
                } else {
                    reveivingNumberTv.setVisibility(View.GONE);
                }
                if (myCountBeanParmas.order4 > 0) {
                    completedNumberTv.setVisibility(View.VISIBLE);
                    completedNumberTv.setText(HtmlTextUtils
                            .formatCount(myCountBeanParmas.order4));
                } else {
                    completedNumberTv.setVisibility(View.GONE);
                }
                // The cart badge shows the raw number through String.valueOf rather than
                // HtmlTextUtils.formatCount.
                if (myCountBeanParmas.cart > 0) {
                    cartCountNumberTv.setVisibility(View.VISIBLE);
                    cartCountNumberTv.setText(String
                            .valueOf(myCountBeanParmas.cart));
                } else {
                    cartCountNumberTv.setVisibility(View.GONE);
                }
                // The score is compared as a string, so only exactly "0" hides it; a value such as
                // "0.0" is still shown.
                if ((myCountBeanParmas.score != null)
                        && !myCountBeanParmas.score.equals("0")) {
                    jifenNumberTv.setVisibility(View.VISIBLE);
                    jifenNumberTv.setText(AppConfig.POINT_UNIT + ":"
                            + myCountBeanParmas.score);
                } else {
                    jifenNumberTv.setVisibility(View.GONE);
                }
                // An empty or null balance also hides the wallet text, which TextUtils.isEmpty
                // covers; otherwise it shows the balance followed by the money unit.
                if (!TextUtils.isEmpty(myCountBeanParmas.balance)
                        && !myCountBeanParmas.balance.equals("0")) {
                    myMoneyTv.setVisibility(View.VISIBLE);
                    myMoneyTv.setText(myCountBeanParmas.balance
                            + AppConfig.moneyUnit);
                } else {
                    myMoneyTv.setVisibility(View.GONE);
                }
            }
        } else {
            paymentNumberTv.setVisibility(View.GONE);
            sendoutNumberTv.setVisibility(View.GONE);
            reveivingNumberTv.setVisibility(View.GONE);
            reveivingNumberTv.setVisibility(View.GONE);
            cartCountNumberTv.setVisibility(View.GONE);
            completedNumberTv.setVisibility(View.GONE);
            jifenNumberTv.setVisibility(View.GONE);
            myMoneyTv.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the field, so every header value below except the sign text comes from
     * the argument.
     */
    final void setPersonInfo(LoginBean mLoginBean) {

        String signText = "我要签到";
        // the signed state is taken from the stored user, not the argument
        if ((this.mLoginBean != null) && (this.mLoginBean.signed == 1)) {
            signText = "今日已签到";
        } else {
            signText = "我要签到";
        }
        mySignTv.setText(signText);
        nickNameTv.setText(mLoginBean.nickname);
        // 判断地址显示
        if ((mLoginBean.city == null) || mLoginBean.city.equals("")) {
            addressTv.setText("未知");
        } else {
            addressTv.setText(mLoginBean.city);
        }
        signNumberDayTv.setText("已签到" + mLoginBean.sign_count + "天");
        mImageLoder.display(myHeadImg, mLoginBean.headimage);
        // For example, empiric 30 and empiric_max 100 give the label "30/100" and a bar with max
        // 100 at progress 30.
        jy_label.setText(mLoginBean.empiric + "/"
                + mLoginBean.empiric_max);
        jyProgressbar.setMax(mLoginBean.empiric_max);
        jyProgressbar.setProgress(mLoginBean.empiric);
        mImageLoder.display(levelImgView, mLoginBean.level_pic);
        if (mLoginBean.sex == 1) {
            sexImage.setVisibility(View.VISIBLE);
            sexImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.cs_forum_detail_man));
        } else if (mLoginBean.sex == 2) {
            sexImage.setVisibility(View.VISIBLE);
            sexImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.cs_forum_detail_woman));
        } else {
            sexImage.setVisibility(View.GONE);
        }
    }
}
