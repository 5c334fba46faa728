/*
 * The red-packet home screen: a pager of planned packets that turns every ROLL_PERIOD, dot
 * indicators, and two lists, one of current packets and one of history. refreshRedPackets sends
 * three requests, and dispatchNetResponse sorts their replies by request id. Each reply parses the
 * "msg" member of the body and replaces the matching list in full. Package-visible fields are
 * shared with the helper listeners, handler and tasks that are built with this activity. The roll
 * Timer is recreated on each planned reply and cancelled in onDestroy.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.RedPacketAdapter;
import com.ralnevio.duolake.adapter.RedPacketMainAdAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.RedPacketHelper;
import com.ralnevio.duolake.data.red.RedPlannedEntity;
import com.ralnevio.duolake.data.red.RedReadEntity;
import com.ralnevio.duolake.view.IListView;
import com.ralnevio.duolake.view.dialog.OnDataChangedListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The red-packet home: an auto-rolling pager of planned packets, the packets open now and the
 * packets all given out; a packet opens its detail, as got or not yet got by the user.
 */
public class RedPacketMainActivity extends BaseActivity {

    /** Time between two pages of the ad roll. */
    private static final long ROLL_PERIOD = 4000;

    @BindView(id = R.id.redpacket_main_title_ll)
    View redpacketBaseTitle;
    @BindView(id = R.id.redpacket_main_back, click = true)
    private ImageView back;
    @BindView(id = R.id.redpacket_main_scrollview)
    PullToRefreshScrollView mPulltorefresh;
    @BindView(id = R.id.redpacket_main_ad_layout)
    View parentLayout;
    @BindView(id = R.id.redpacket_main_ad_pager)
    ViewPager mAdViewPager;
    @BindView(id = R.id.redpacket_main_ad_oval)
    ViewGroup adOvalLayout;
    @BindView(id = R.id.redpacket_main_listview)
    private IListView mListView;
    @BindView(id = R.id.redpacket_main_history_listview)
    private IListView mHistoryListView;

    ScrollView mScrollView;
    /**
     * Read from the title view's layout params in initWidget, so it holds whatever height the
     * layout declares.
     */
    int titleHeight;
    /**
     * Pager position last marked in the dots; it is set back to 0 each time the planned packets
     * are reloaded.
     */
    int adLastPosition = 0;
    List<RedPlannedEntity> mPlannedList = new ArrayList<RedPlannedEntity>();
    Handler mHandler = new RedPacketMainHandler(this);

    private List<RedReadEntity> mReadList = new ArrayList<RedReadEntity>();
    private List<RedReadEntity> mHistoryList = new ArrayList<RedReadEntity>();
    private RedPacketAdapter mReadAdapter;
    private RedPacketAdapter mHistoryAdapter;
    private RedPacketMainAdAdapter mAdAdapter;
    /**
     * Pull-to-refresh is passed on to this listener with true, instead of calling
     * refreshRedPackets directly.
     */
    private final OnDataChangedListener resultListener = new RedPacketMainResultListener(this);
    private Timer mRollTimer;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_activity_redpacket_main);
    }

    @Override
    public void initWidget() {
        // Layout params are available here without waiting for a measure pass, but they give the
        // declared height rather than a measured one.
        titleHeight = redpacketBaseTitle.getLayoutParams().height;
        mAdAdapter = new RedPacketMainAdAdapter(getSupportFragmentManager(), mPlannedList, this);
        mAdViewPager.setAdapter(mAdAdapter);
        mAdViewPager.setOnPageChangeListener(new RedPacketMainPageListener(this));
        mAdViewPager.setOnTouchListener(new RedPacketMainTouchListener(this));

        mReadAdapter = new RedPacketAdapter(this, mReadList);
        mListView.setAdapter(mReadAdapter);
        mHistoryAdapter = new RedPacketAdapter(this, mHistoryList);
        mHistoryListView.setAdapter(mHistoryAdapter);
        // One listener serves both lists, because it reads the row through
        // parent.getItemAtPosition. With get_flag 0 the "not got" detail opens; any other value,
        // for example 1, opens the "got" detail.
        AdapterView.OnItemClickListener openDetail = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RedReadEntity item = (RedReadEntity) parent.getItemAtPosition(position);
                Intent intent = new Intent(RedPacketMainActivity.this, item.get_flag == 0
                        ? RedPacketNotGetDetailActivity.class : RedPacketGetDetailActivity.class);
                intent.putExtra("id", item.id);
                showActivity(RedPacketMainActivity.this, intent);
            }
        };
        mListView.setOnItemClickListener(openDetail);
        mHistoryListView.setOnItemClickListener(openDetail);

        // Only pulling from the top triggers a refresh.
        mPulltorefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                resultListener.onRefreshRequested(true);
            }
        });
        mScrollView = mPulltorefresh.getRefreshableView();
        mScrollView.setOnScrollChangeListener(new RedPacketMainScrollListener(this));
        // The progress dialog is shown before the first requests go out from initDataFromThread.
        showProgressDialog();
    }

    @Override
    public void initDataFromThread() {
        refreshRedPackets();
    }

    /**
     * Loads the planned packets and both lists again.
     */
    void refreshRedPackets() {
        // With no stored user, uid is null; it is still passed to the current and history
        // requests.
        LoginBean user = mUserPreference.getObject("APP_USER_KEY");
        String uid = user == null ? null : user.id;
        RedPacketHelper.getLuckyMoneyPlanned(this);
        RedPacketHelper.getLuckyMoneyList(this, uid);
        RedPacketHelper.getLuckyMoneyHistory(this, uid);
    }

    /**
     * Starts the ad roll over, one page each ROLL_PERIOD.
     */
    void setRollTimerTask() {
        // Cancelling first means that at most one roll Timer runs at a time. A cancelled Timer
        // cannot take new tasks, so a new Timer is created every time.
        cancelRollTimeTask();
        mRollTimer = new Timer();
        // The first page turn comes one full ROLL_PERIOD after the start, and the task runs on the
        // Timer's own background thread.
        mRollTimer.schedule(new RedPacketMainRollTask(this), ROLL_PERIOD, ROLL_PERIOD);
    }

    void cancelRollTimeTask() {
        // Setting the field to null makes a second call harmless.
        if (mRollTimer != null) {
            mRollTimer.cancel();
            mRollTimer = null;
        }
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.redpacket_main_back) {
            finish();
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        super.dispatchNetResponse(code, requestId, body, ext);
        // Every reply ends the pull refresh, including failures and replies to other ids.
        mPulltorefresh.onRefreshComplete();
        // For any code but "500", the error object's text is toasted when there is one, and no
        // list is touched.
        if (!"500".equals(code)) {
            if (ext != null) {
                ViewInject.toast(ext.toString());
            }
            return;
        }
        switch (requestId) {
            case 5127:
                // Clearing before adding means that a reload replaces the planned packets instead
                // of adding them a second time.
                mPlannedList.clear();
                mPlannedList.addAll(this.<List<RedPlannedEntity>>parse(body,
                        new RedPacketPlannedTypeToken(this).getType()));
                showPlanned();
                break;
            case 5128:
                mReadList.clear();
                mReadList.addAll(this.<List<RedReadEntity>>parse(body, new RedPacketReadTypeToken(this).getType()));
                mReadAdapter.notifyDataSetChanged();
                // The reset task is queued on the handler, so it runs after this reply's handling
                // has returned and the list change has been applied.
                mHandler.post(new RedPacketMainScrollResetTask(this));
                break;
            case 5129:
                mHistoryList.clear();
                mHistoryList.addAll(this.<List<RedReadEntity>>parse(body,
                        new RedPacketReadHistoryTypeToken(this).getType()));
                mHistoryAdapter.notifyDataSetChanged();
                mHandler.post(new RedPacketMainScrollResetTask(this));
                break;
        }
    }

    /** The "msg" of a raw reply read as the given type. */
    private <T> T parse(String body, Type type) {
        // Parses the body as a JSON object and maps only its "msg" member to the requested type
        // with Gson.
        return new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("msg"), type);
    }

    /** One dot per planned packet, the first page shown and enabled, and the roll started. */
    private void showPlanned() {
        adOvalLayout.removeAllViews();
        // One dot per planned packet; only the first dot is enabled, to match the pager being put
        // on page 0 below.
        for (int i = 0; i < mPlannedList.size(); i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.redpacket_ad_oval);
            dot.setPadding(4, 0, 4, 0);
            dot.setEnabled(i == 0);
            adOvalLayout.addView(dot);
        }
        // Reset here so that it agrees with setCurrentItem(0) and the enabled first dot.
        adLastPosition = 0;
        mAdAdapter.notifyDataSetChanged();
        mAdViewPager.setCurrentItem(0);
        parentLayout.setVisibility(mPlannedList.isEmpty() ? View.GONE : View.VISIBLE);
        // The roll is restarted on each planned reply, including when the area has just been
        // hidden because there are no packets.
        setRollTimerTask();
    }

    @Override
    protected void onDestroy() {
        // Stops the roll Timer's thread, whose task holds this activity, before the base class
        // tears the screen down.
        cancelRollTimeTask();
        super.onDestroy();
    }
}
