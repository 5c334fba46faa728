/*
 * initData reads the flag and the names, initWidget sets a title by flag and lists the names, and
 * HouseChooseItemClick handles the pick. The flag must be known before initWidget runs, since it
 * picks the title.
 */
package com.ralnevio.duolake.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.utils.TitleBars;

/**
 * Picks one of the names in "nameList" for the house publish screen; "flag" tells which list it
 * is (101 orientation, 102 decoration, 103 room type, 104 identity) and comes back as the result
 * code.
 */
public class HouseChooseActivity extends BaseActivity {

    public static final String KEY_FLAG = "flag";
    public static final String KEY_NAMES = "nameList";

    @BindView(id = R.id.house_choose_lv)
    private ListView listView;

    int flag;
    String[] nameList;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_house_choose_activity);
    }

    @Override
    public void initData() {
        // A missing flag reads as 0, which the switch below sends to the identity title.
        flag = getIntent().getIntExtra(KEY_FLAG, 0);
        nameList = getIntent().getStringArrayExtra(KEY_NAMES);
    }

    @Override
    public void initWidget() {
        switch (flag) {
            case 101:
                TitleBars.createOrientationTitleBar(mActivity);
                break;
            case 102:
                TitleBars.createDecorationTitleBar(mActivity);
                break;
            case 103:
                TitleBars.createTextOnlyTitleBar(mActivity, getString(R.string.house_publish_room));
                break;
            // Every value other than 101, 102 and 103, including 104, gets the identity title.
            default:
                TitleBars.createTextOnlyTitleBar(mActivity, getString(R.string.house_publish_identity));
                break;
        }
        // Each name fills the house_filter_item_tv text of one csl_house_filter_item row, in the
        // order given.
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.csl_house_filter_item, R.id.house_filter_item_tv,
                nameList));
        listView.setOnItemClickListener(new HouseChooseItemClick(this));
    }
}
