/*
 * Switches between two fragments of draw records, all and ended, by replacing the content
 * container's fragment on each tab tap. The title bar's right text opens the user's show-orders
 * list. initWidget shows the all tab first by going through the same click handler.
 */
package com.ralnevio.duolake.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.oneshopping.OneShoppingMyCommentActivity;
import com.ralnevio.duolake.activity.oneshopping.OneShoppingORecordAllFragment;
import com.ralnevio.duolake.activity.oneshopping.OneShoppingORecordEndFragment;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

/**
 * The user's one-yuan draw records, in an "all" and an "ended" tab; the title bar opens the
 * user's show-orders.
 */
public class MyOneShoppingActivity extends BaseActivity {

    @BindView(id = R.id.my_oneshop_tab_all, click = true)
    private TextView tabAll;

    @BindView(id = R.id.my_oneshop_tab_end, click = true)
    private TextView tabEnd;

    @Override
    public void setRootView() {
        setContentView(R.layout.my_oneshop_activity);
    }

    @Override
    public void initWidget() {
        TitleBars.createOneShopMineTitleBar(mActivity).setRightVisible(true)
                .setRightText(getString(R.string.oneshop_my_comments))
                .setTitleBarListener(new TitleBarActionListener() {
                    @Override
                    public void onTitleBarClick(View v, Object... params) {
                        showActivity(mActivity, OneShoppingMyCommentActivity.class);
                    }
                });
        // Reuses the tab click path, so the starting colors and fragment match a tap on the all
        // tab.
        widgetClick(tabAll);
    }

    @Override
    public void widgetClick(View v) {
        // Only the two tabs are bound with click = true, so any view other than the all tab
        // selects the ended tab.
        boolean all = v.getId() == R.id.my_oneshop_tab_all;
        // A new fragment is made on every tap, so tapping the current tab again reloads it from
        // scratch.
        Fragment tab = all ? new OneShoppingORecordAllFragment() : new OneShoppingORecordEndFragment();
        tabAll.setTextColor(getResources().getColor(all ? R.color.oneshop_tab_selected : R.color.oneshop_tab_normal));
        tabEnd.setTextColor(getResources().getColor(all ? R.color.oneshop_tab_normal : R.color.oneshop_tab_selected));
        getSupportFragmentManager().beginTransaction().replace(R.id.my_oneshop_content, tab).commit();
    }
}
