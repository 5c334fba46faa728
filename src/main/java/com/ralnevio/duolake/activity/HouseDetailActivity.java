/*
 * HouseDetailRunnable fetches the house for the intent's id on a background thread. The reply
 * arrives in dispatchNetResponse, which fills the text views and keeps the bean for the call
 * button. Pull gestures are handed to HouseDetailPullListener, and the call button works only once
 * a reply has filled houseDetail.
 */
package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.house.HouseDetailBean;
import com.ralnevio.duolake.utils.DialogHelper;
import com.ralnevio.duolake.utils.StringFormatter;
import com.ralnevio.duolake.utils.TitleBars;

/**
 * One house ("intent.detailId") from the server, with pull to refresh and a call to its contact.
 */
public class HouseDetailActivity extends BaseActivity {

    @BindView(id = R.id.house_detail_sv)
    private PullToRefreshScrollView mScrollView;
    @BindView(id = R.id.house_detail_title_tv)
    private TextView titleText;
    @BindView(id = R.id.house_detail_rent_tv)
    private TextView rentText;
    @BindView(id = R.id.house_detail_room_tv)
    private TextView roomText;
    @BindView(id = R.id.house_detail_community_tv)
    private TextView communityText;
    @BindView(id = R.id.house_detail_orientation_tv)
    private TextView orientationText;
    @BindView(id = R.id.house_detail_decoration_tv)
    private TextView decorationText;
    @BindView(id = R.id.house_detail_content_tv)
    private TextView contentText;
    @BindView(id = R.id.house_detail_contact_tv)
    private TextView contactText;
    @BindView(id = R.id.house_detail_call_tv, click = true)
    private TextView callText;

    /**
     * Read from "intent.detailId"; it is null when the caller did not set that extra.
     */
    String houseId;
    int page = 0;
    /**
     * Null until the first successful reply; until then, the call button does nothing.
     */
    HouseDetailBean houseDetail;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_house_detail_activity);
    }

    @Override
    public void initData() {
        houseId = getIntent().getStringExtra("intent.detailId");
    }

    @Override
    public void initWidget() {
        TitleBars.createTextOnlyTitleBar(mActivity, getString(R.string.house_detail_title));
        // BOTH lets the scroll view be pulled from the top and from the bottom.
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mScrollView.setOnRefreshListener(new HouseDetailPullListener(this));
    }

    @Override
    public void initDataFromThread() {
        showProgressDialog();
        getHouseInfoData();
    }

    final void getHouseInfoData() {
        // Each call starts a new thread running HouseDetailRunnable with this activity.
        new Thread(new HouseDetailRunnable(this)).start();
    }

    @Override
    public void widgetClick(View v) {
        // The null check means a tap before the first successful reply is ignored.
        if (v.getId() == R.id.house_detail_call_tv && houseDetail != null) {
            DialogHelper.phoneCallDialog(mContext, houseDetail.getMobile(), new HouseDetailCallClick(this));
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        // The pull indicator ends for every reply, whatever its id or code, so a failed load also
        // stops it.
        mScrollView.onRefreshComplete();
        // Only request id 524290 fills the screen; other ids go straight to the base class below.
        if (requestId == 524290) {
            if ("500".equals(code)) {
                // On "500", ext is the parsed house, kept for the call button.
                houseDetail = (HouseDetailBean) ext;
                titleText.setText(houseDetail.getTitle());
                rentText.setText(StringFormatter.format(this, R.string.house_rent_format, houseDetail.getRent()));
                roomText.setText(houseDetail.getRoom_name());
                communityText.setText(houseDetail.getCommunity());
                orientationText.setText(houseDetail.getOrientation());
                decorationText.setText(houseDetail.getDecoration());
                contentText.setText(houseDetail.getContent());
                // Contact and mobile are joined by two spaces; for example, contact "A" and mobile
                // "123" show as "A  123".
                contactText.setText(houseDetail.getContact() + "  " + houseDetail.getMobile());
            } else if (!"-2".equals(code)) {
                ViewInject.toast(this, ext.toString());
            }
        }
        // The base class runs last, after the views are filled.
        super.dispatchNetResponse(code, requestId, body, ext);
    }
}
