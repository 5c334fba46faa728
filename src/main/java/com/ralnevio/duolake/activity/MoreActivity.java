/*
 * Fills the "More" screen from home data the application object already holds rather than from a
 * request. Tapping the notice item opens the notice list.
 */
package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.HomeResultBean;
import com.ralnevio.duolake.utils.TitleBars;

/**
 * "More": the app's name and logo from the home data's about entry, and the notices.
 */
public class MoreActivity extends BaseActivity {

    @BindView(id = R.id.more_logo_iv)
    private ImageView mLogoIv;
    @BindView(id = R.id.more_name_tv)
    private TextView mNameTv;
    @BindView(id = R.id.more_notification_tv, click = true)
    private TextView mNotificationTv;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_more);
    }

    @Override
    public void initWidget() {
        TitleBars.createMoreTitleBar(mActivity);
        HomeResultBean home = mAppcation.getHomeResultBean();
        // Home data may not be loaded yet or may lack an about entry; then the name and logo keep
        // their layout defaults.
        if (home != null && home.getAbout() != null) {
            mNameTv.setText(home.getAbout().name);
            new ImageLoader().display(mLogoIv, home.getAbout().logoImageUrl, R.drawable.cs_pub_default_pic);
        }
    }

    @Override
    public void widgetClick(View v) {
        // Only the notice item is bound with click = true, so any click opens the notice list.
        showActivity(mActivity, MoreNotificationActivity.class);
    }
}
