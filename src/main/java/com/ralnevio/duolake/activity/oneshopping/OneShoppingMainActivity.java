package com.ralnevio.duolake.activity.oneshopping;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.utils.TitleBars;

/**
 * The one-yuan draws.
 */
public class OneShoppingMainActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.placeholder_title_screen);
    }

    @Override
    public void initWidget() {
        TitleBars.createTextOnlyTitleBar(mActivity, "一元购");
    }
}
