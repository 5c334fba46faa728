/*
 * Shows the saved user's profile fields, read once from the user preference at start. Tapping the
 * log-out item clears the stored user, sends a local broadcast so other screens can react, and
 * closes the screen.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.utils.TitleBars;

/**
 * The logged-in user's own details: avatar, nickname, phone, city and sex; and the log-out item.
 */
public class MineSelfSettingActivity extends BaseActivity {

    @BindView(id = R.id.self_head_iv)
    private ImageView mHeadIv;
    @BindView(id = R.id.self_nickname_tv)
    private TextView mNicknameTv;
    @BindView(id = R.id.self_mobile_tv)
    private TextView mMobileTv;
    @BindView(id = R.id.self_city_tv)
    private TextView mCityTv;
    @BindView(id = R.id.self_sex_tv)
    private TextView mSexTv;
    @BindView(id = R.id.self_logout_tv, click = true)
    private TextView mLogoutTv;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_mine_self_setting);
    }

    @Override
    public void initWidget() {
        TitleBars.createTextOnlyTitleBar(mActivity, getString(R.string.title_person_info));
        LoginBean user = mUserPreference.getObject("APP_USER_KEY");
        // Without a saved user the title bar is shown, but every field keeps its layout default.
        if (user == null) {
            return;
        }
        new ImageLoader().display(mHeadIv, user.headimage, R.drawable.cs_pub_default_head);
        mNicknameTv.setText(getString(R.string.person_nickname) + ": " + user.nickname);
        mMobileTv.setText(getString(R.string.person_mobile) + ": " + user.mobile);
        // A null city is shown as an empty value instead of the text "null".
        mCityTv.setText(getString(R.string.person_city) + ": " + (user.city == null ? "" : user.city));
        // Sex 1 shows male and 2 shows female; any other value, such as 0, leaves nothing after
        // the label.
        String sex = user.sex == 1 ? getString(R.string.person_sex_male)
                : user.sex == 2 ? getString(R.string.person_sex_female) : "";
        mSexTv.setText(getString(R.string.person_sex) + ": " + sex);
    }

    @Override
    public void widgetClick(View v) {
        // Every click here is a log-out, since the log-out item is the only view bound with click
        // = true. Saving null under the user key is what logs the user out.
        mUserPreference.saveObject(null, "APP_USER_KEY");
        // A local broadcast, so only receivers inside this app learn that the login state changed.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("csl.loginchangstate.broadcast"));
        finish();
    }
}
