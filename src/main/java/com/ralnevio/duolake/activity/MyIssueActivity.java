/*
 * Shows a menu with two rows that open the user's used-item list and house list; clicks reach
 * widgetClick because both rows are bound with click enabled.
 */
package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.utils.TitleBars;

public class MyIssueActivity extends BaseActivity {

    @BindView (id = R.id.my_used_item, click = true)
    private RelativeLayout myUsedItem;

    @BindView(id = R.id.my_house_item, click = true)
    private RelativeLayout myHouseItem;

    @Override
    public void initWidget () {
        super.initWidget();
        TitleBars.createIssueTitleBar(this);
    }

    @Override
    public void setRootView () {
        setContentView(R.layout.app_my_issue_layout);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Dispatches on the clicked view's id after the base class has handled the click; other
        // ids do nothing here.
        switch (v.getId()){
            case R.id.my_used_item:
                showActivity(MyIssueActivity.this, MyUsedActivity.class);
                break;
            case R.id.my_house_item:
                showActivity(MyIssueActivity.this, MyHouseActivity.class);
                break;
        }
    }
}
