package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.utils.TitleBars;

/**
 * The shop in the "shop_id" extra.
 */
public class FindShopsDetailsActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.placeholder_title_screen);
    }

    @Override
    public void initWidget() {
        TitleBars.createTextOnlyTitleBar(mActivity, "商家详情");
    }
}
