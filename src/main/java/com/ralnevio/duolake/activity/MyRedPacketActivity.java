/*
 * Shows the signed-in user's red packets: a header with the count, the total money and two lucky
 * tallies, above a paged list that grows when the user pulls from the bottom. initWidget reads the
 * stored login, builds the list and sends a count request and a first list request. Both answers
 * come back through dispatchNetResponse, which fills the header or appends a page to redpacketList
 * and advances page. share later reads the header text views back to build its message. With no
 * stored user, the login screen is opened and nothing is requested.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.MyRedPacketAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.utils.MoneyFormatUtils;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.RedPacketHelper;
import com.ralnevio.duolake.data.home.AppAboutEntity;
import com.ralnevio.duolake.data.red.MyRedpacketListItem;
import com.ralnevio.duolake.utils.HtmlTextUtils;
import com.ralnevio.duolake.utils.ShareHelper;
import com.ralnevio.duolake.utils.UrlBuilder;
import com.ralnevio.duolake.view.EmptyLayout;
import com.ralnevio.duolake.view.IListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的红包
 */
public class MyRedPacketActivity extends BaseActivity {
    @BindView(id = R.id.my_redpacket_title_back, click = true)
    private ImageView back;
    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;

    @BindView(id = R.id.my_redpacket_headimage)
    private ImageView headimage;

    @BindView(id = R.id.my_redpacket_count)
    private TextView count;

    @BindView(id = R.id.my_redpacket_total_money)
    private TextView total_money;

    private String totalCount;
    @BindView(id = R.id.my_redpacket_listview)
    private IListView mIListView;
    /**
     * Backing list handed to the adapter in initViews; dispatchNetResponse clears and refills this
     * same object and passes it to setData, so it must stay one instance.
     */
    List<MyRedpacketListItem> redpacketList;
    private MyRedPacketAdapter redpacketListAdapter;
    private ImageLoader bitmapManager = new ImageLoader();
    /**
     * Zero-based page index sent with each list request; it only advances when a full page of 30
     * items arrives, so the next request asks for the following page.
     */
    private int page = 0;
    /**
     * Stored user read from preferences; its id goes into every request and the share link, and a
     * null value blocks all of them.
     */
    private LoginBean mLoginBean;
    @BindView(id = R.id.my_redpacket_title_ll)
    LinearLayout top_title_ll;

    final int SCROLL_WHAT = 0;
    /**
     * 上次手指位置座标
     */
    int lastY = 0;
    Handler mHandler = new RedPacketScrollHandler(this);
    ScrollView mScrollView;
    @BindView(id = R.id.my_redpacket_luckbest_tv)
    private TextView myRedpacketLuckbestTv;
    @BindView(id = R.id.my_redpacket_luckfast_tv)
    private TextView myRedpacketLuckfastTv;
    @BindView(id = R.id.my_redpacket_scrollview)
    private PullToRefreshScrollView mPullToRefreshScrollView;

    @BindView(click = true, id = R.id.my_redpacket_share)
    private ImageView myRedpacketShareIV;

    /**
     * 设置UI
     */
    private void initLayout() {
        // A list with at least one item shows the list view; an empty or not-yet-created list
        // hides it and switches the empty layout to its other state.
        if (redpacketList != null && redpacketList.size() > 0) {
            mEmptyLayout.setErrorType(4);
            mIListView.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setErrorType(3);
            mIListView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据布局
     */
    private void initViews() {
        // The progress dialog stays up until dispatchNetResponse cancels it; initWidget cancels
        // it itself when no user is stored and nothing is sent.
        showProgressDialog();
        if (mLoginBean != null) {
            // The avatar can only be shown here because initWidget reads the user before calling
            // this method.
            bitmapManager.display(headimage, mLoginBean.headimage);
        }
        redpacketList = new ArrayList<MyRedpacketListItem>();

        redpacketListAdapter = new MyRedPacketAdapter(mIListView, redpacketList);

        mIListView.setAdapter(redpacketListAdapter);//填充控件

        mIListView.setOnItemClickListener(new RedPacketItemClickListener(this));
        // Only pulling from the end is enabled, so pulling up loads more and there is no pull-down
        // refresh.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshScrollView.setOnRefreshListener(new RedPacketRefreshListener(this));
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        mScrollView.setOnTouchListener(new RedPacketTouchListener(this));
    }

    /**
     * 是否 已登录
     */
    private boolean isLogined() {
        // Reads the preference again rather than trusting the field; a null user opens
        // LoginActivity and returns false.
        mLoginBean = mUserPreference.getObject("APP_USER_KEY");
        // 如果身份信息为空，则跳转登陆页面
        if (mLoginBean == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取红包列表数据
     */
    protected void getMyRedPacketData() {
        if (mLoginBean != null) {
            RedPacketHelper.getLuckyMoneyMyList(MyRedPacketActivity.this, mLoginBean.id, page);
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_activity_my_redpacket);
    }

    @Override
    public void initWidget() {
        mLoginBean = mUserPreference.getObject("APP_USER_KEY");
        initViews();
        // When no user exists, no response will ever close the progress dialog that initViews
        // opened, so it is cancelled here.
        if (isLogined()) {
            RedPacketHelper.getLuckyMoneyMyCount(MyRedPacketActivity.this, mLoginBean.id);
            RedPacketHelper.getLuckyMoneyMyList(MyRedPacketActivity.this, mLoginBean.id, page);
        } else {
            cancelProgressDialog();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void dispatchNetResponse(String flag, int operaId, String messageJson, Object bean) {
        // Every answer, for either request, closes the dialog and ends any pull in progress before
        // the branch for its operation runs.
        cancelProgressDialog();
        mPullToRefreshScrollView.onRefreshComplete();
        switch (operaId) {
            case 5126:
                if ("500".equals(flag)) {
                    if (bean != null) {
                        List<MyRedpacketListItem> pageItems = (List<MyRedpacketListItem>) bean;
                        // Page 0 replaces the list and later pages append. Example: a first page
                        // of 30 items leaves 30 rows and page 1; a second page of 12 makes 42 rows
                        // and disables pulling, since 12 is short of 30.
                        if (page == 0) {
                            redpacketList.clear();//如果是刷新则清空数组
                        }
                        redpacketList.addAll(pageItems);
                        redpacketListAdapter.setData(redpacketList);
                        if (pageItems.size() == 30) {
                            page++;
                            mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        } else {
                            mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    } else {
                        // A "500" answer with no bean is treated as the end of the list.
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } else {
                    // Any other flag also stops paging, and a non-null bean is shown as a toast.
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    if (bean != null) {
                        ViewInject.toast(bean.toString());
                    }
                }
                // Runs for every list answer so that the empty state matches the list after it
                // changed.
                initLayout();
                break;
            case 5125:
                if ("500".equals(flag)) {
                    //显示头部信息
                    try {
                        // The "msg" field holds a JSON object encoded as a string, so it is parsed
                        // a second time to reach total_count, total_money, total_lagest and
                        // total_earliest.
                        JSONObject myRedCotent = new JSONObject(new JSONObject(messageJson).optString("msg"));
                        count.setText(myRedCotent.optString("total_count") + getString(R.string.public_number_unit));
                        total_money.setText(MoneyFormatUtils.formatMoney(Float.valueOf(myRedCotent.optString("total_money"))));
                        // Each tally is built as HTML with the number coloured by a resource
                        // colour and is rendered by Html.fromHtml; tab characters separate the
                        // label, the number and the unit.
                        myRedpacketLuckbestTv.setText(Html.fromHtml(HtmlTextUtils.buildColoredText(getResources().getString(R.string.red_packet_lucky_best) + "\t", myRedCotent.optString("total_lagest"), "\t次", mContext.getResources().getColor(R.color.redpacket_luck_best))));
                        myRedpacketLuckfastTv.setText(Html.fromHtml(HtmlTextUtils.buildColoredText(getResources().getString(R.string.red_packet_lucky_fast) + "\t", myRedCotent.optString("total_earliest"), "\t次", mContext.getResources().getColor(R.color.redpacket_luck_fast))));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (bean != null) {
                        ViewInject.toast(bean.toString());
                    }
                }
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
        // Only views bound with click = true reach this method: the back arrow closes the screen
        // and the share icon opens the share dialog.
        switch (v.getId()) {
            case R.id.my_redpacket_title_back:
                finish();
                break;
            case R.id.my_redpacket_share:
                share();
                break;
        }

    }

    /**
     * 分享领取的红包个数
     */
    private void share() {
        AppAboutEntity about = BaseApplication.getInstance().getHomeResultBean().getAbout();
        // The message uses the header text as displayed, so it carries the count with its unit and
        // the formatted money; an empty money text, a null about entity or no user skips sharing.
        String money = total_money.getText().toString();
        String count_name = count.getText().toString();
        if (about != null && mLoginBean != null && !StringUtils.isEmpty(money)) {
            StringBuilder url = new StringBuilder();
            url.append(UrlBuilder.getMyLuckMoneysUrl(mLoginBean.id));

            StringBuilder msg = new StringBuilder();
            msg.append("我在").append(about.name).append("抢到了").append(count_name).append("红包,总金额: ").append(money).append("元.");
            ShareHelper.getInstance().showShareDialog(MyRedPacketActivity.this, about.name, msg.toString(), about.logoImageUrl, 8, mLoginBean.id, "0", url.toString());
        }
    }
}
