package com.ralnevio.duolake.activity.takeaway;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.utils.TitleBars;

/**
 * The takeaway shop in the "item_key" extra.
 */
public class TakeAwayShopMainActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.placeholder_title_screen);
    }

    @Override
    public void initWidget() {
        TitleBars.createTextOnlyTitleBar(mActivity, "外卖");
    }
}
