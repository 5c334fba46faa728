/*
 * Lets the user pick a province from a list and returns it to the calling screen. initWidget opens
 * the "plateform" object store, wires the adapter to the shared province list and starts a
 * background ProvinceLoadTask. A ProvinceHandler created with this activity is held alongside. A
 * tap puts the province at that position into the result under KEY_PROVINCE with RESULT_OK, then
 * closes the screen.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.CityListAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.cache.ObjectCache;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.ProviceBean;
import com.ralnevio.duolake.utils.TitleBars;

import java.util.ArrayList;
import java.util.List;

/**
 * The provinces, loaded off the main thread and kept in the platform store; the one tapped goes
 * back to the caller under "province".
 */
public class ProvinceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final String KEY_PROVINCE = "province";

    @BindView(id = R.id.province_lv)
    private ListView mListView;

    /**
     * The adapter is built on this same list instance, so the list and the adapter share one set
     * of rows.
     */
    final List<ProviceBean> mProviceList = new ArrayList<ProviceBean>();
    CityListAdapter proviceAdapter;
    ObjectCache mPlateformPreference;
    /**
     * A Handler created without a Looper binds to the thread that creates the activity.
     */
    final Handler mHandler = new ProvinceHandler(this);

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_province_activity);
    }

    @Override
    public void initWidget() {
        TitleBars.createTextOnlyTitleBar(mActivity, getString(R.string.title_province_select));
        mPlateformPreference = new ObjectCache(this, "plateform");
        proviceAdapter = new CityListAdapter(this, mProviceList);
        mListView.setAdapter(proviceAdapter);
        mListView.setOnItemClickListener(this);
        // The adapter and the click listener are set before the load thread starts.
        new Thread(new ProvinceLoadTask(this)).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The tap position is used directly as an index into mProviceList, which is the list the
        // adapter was built on.
        intent.putExtra(KEY_PROVINCE, mProviceList.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }
}
