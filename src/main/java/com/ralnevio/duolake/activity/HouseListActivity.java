/*
 * A paged list, plus one shared popup for the three filters. initWidget builds the list and the
 * popup and starts loading the rent choices. widgetClick points the popup's list at the rent or
 * sort adapter and sets the matching item handler; for room and source, it also starts loading
 * their choices. getHouseListData runs HouseListRunnable on a new thread, and dispatchNetResponse
 * merges each page into houseInfoList. So page, the filter fields and that list are state shared
 * between the helper classes and this activity.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.HouseListAdapter;
import com.ralnevio.duolake.adapter.HouseRentAdapter;
import com.ralnevio.duolake.adapter.HouseSortAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.HouseRequestHelper;
import com.ralnevio.duolake.data.house.HouseListItemBean;
import com.ralnevio.duolake.data.house.HouseRentEntity;
import com.ralnevio.duolake.data.house.HouseSortEntity;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.EmptyLayout;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import java.util.ArrayList;
import java.util.List;

/**
 * The house rentals: a paged list with rent, room and source filters, publishing and the detail
 * of a house.
 */
public class HouseListActivity extends BaseActivity {

    @BindView(id = R.id.house_list_lv)
    private PullToRefreshList mPullToRefreshList;
    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    @BindView(id = R.id.house_filter_layout)
    private LinearLayout filterLayout;
    @BindView(id = R.id.house_rent_tv, click = true)
    TextView house_rent_tv;
    @BindView(id = R.id.house_room_tv, click = true)
    TextView house_room_tv;
    @BindView(id = R.id.house_sort_from_tv, click = true)
    TextView house_sort_from_tv;

    /**
     * The page to ask for next; 0 means start over, and the list is cleared when that reply
     * arrives.
     */
    int page = 0;
    /**
     * Package-visible filter values for the helper classes; all start as null.
     */
    String maxRent, minRent, room, hall, identity;
    List<HouseRentEntity> rentList;
    List<HouseSortEntity> roomList, fromList;
    List<HouseListItemBean> houseInfoList = new ArrayList<HouseListItemBean>();
    HouseRentAdapter rentListAdapter;
    HouseSortAdapter sortAdapter;
    final Handler mHandler = new HouseListHandler(this);
    PopupWindow myPopupWindow;
    ListView filterList;
    int fromPos;
    /**
     * The filter bar's starting labels, read once in initWidget.
     */
    String defaultRentLabel, defaultRoomLabel, defaultFromLabel;
    private HouseListAdapter houseListAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_house_list_activity);
    }

    @Override
    public void initWidget() {
        TitleBars.createRentalInfoTitleBar(mActivity).setTitleBarListener(new HouseListPublishClick(this));
        defaultRentLabel = getString(R.string.house_filter_rent);
        defaultRoomLabel = getString(R.string.house_filter_room);
        defaultFromLabel = getString(R.string.house_filter_from);
        ListView listView = mPullToRefreshList.getRefreshView();
        // Rows are split by a one-pixel line in the gray_eb color.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_eb)));
        listView.setDividerHeight(1);
        houseListAdapter = new HouseListAdapter(listView, houseInfoList);
        listView.setAdapter(houseListAdapter);
        listView.setOnItemClickListener(new HouseListItemClick(this));
        mPullToRefreshList.setOnRefreshListener(new HouseListPullListener(this));

        // One inflated list serves all three filters; widgetClick swaps its adapter and item
        // handler each time.
        filterList = (ListView) LayoutInflater.from(this).inflate(R.layout.csl_house_filter_popup, null);
        rentListAdapter = new HouseRentAdapter(filterList);
        sortAdapter = new HouseSortAdapter(filterList);
        // The popup spans the full width and wraps its height; the true makes it focusable, so it
        // takes touches and the back key.
        myPopupWindow = new PopupWindow(filterList, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background drawable set, the popup can be dismissed by a touch outside it.
        myPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.white)));
        // Rent choices load once at start; room and source load each time their filter opens.
        new HouseRentLoadThread(this).start();
    }

    @Override
    public void initDataFromThread() {
        showProgressDialog();
        getHouseListData();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.house_rent_tv:
                // Only the adapter and handler change here; the rent choices were loaded by the
                // thread started in initWidget.
                filterList.setAdapter(rentListAdapter);
                filterList.setOnItemClickListener(new HouseRentItemClick(this));
                break;
            case R.id.house_room_tv:
                // Room and source share sortAdapter, so the choices loaded by the thread below
                // replace those of the other filter.
                filterList.setAdapter(sortAdapter);
                filterList.setOnItemClickListener(new HouseRoomItemClick(this));
                new HouseRoomLoadThread(this).start();
                break;
            case R.id.house_sort_from_tv:
                filterList.setAdapter(sortAdapter);
                filterList.setOnItemClickListener(new HouseSortItemClick(this));
                new HouseSortLoadThread(this).start();
                break;
        }
        // The popup opens under the whole filter bar, not under the tapped label.
        myPopupWindow.showAsDropDown(filterLayout);
    }

    /**
     * Returns false and opens the login screen when nothing is stored under "APP_USER_KEY";
     * callers must stop on false.
     */
    final boolean isLogined() {
        LoginBean user = mUserPreference.getObject("APP_USER_KEY");
        if (user == null) {
            showActivity(this, LoginActivity.class);
            return false;
        }
        return true;
    }

    final void getHouseListData() {
        new Thread(new HouseListRunnable(this)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100: a house was published, so the list starts again with it.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The reset must come before the load so that the reply clears the old rows.
            page = 0;
            showProgressDialog();
            getHouseListData();
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        // Both pull indicators stop for every reply, so an unrelated or failed request also ends
        // them.
        mPullToRefreshList.stopRefresh();
        mPullToRefreshList.stopLoadMore();
        if (requestId == 524289) {
            if ("500".equals(code)) {
                // Rows are cleared only when the page-0 reply arrives, so the old rows stay on
                // screen while it loads.
                if (page == 0) houseInfoList.clear();
                List<HouseListItemBean> newBeans = (List<HouseListItemBean>) ext;
                // A page of 10 or more may have more behind it: load-more stays on and page moves
                // on. For example, 10 rows on page 0 make page 1 the next request. A page of 7
                // turns load-more off and leaves page unchanged.
                mPullToRefreshList.setPullLoadEnabled(newBeans.size() >= 10);
                if (newBeans.size() >= 10) page++;
                // New rows are appended, and the whole list is handed to the adapter again.
                houseInfoList.addAll(newBeans);
                houseListAdapter.setHouses(houseInfoList);
                // The empty layout gets type 3 with the tips image for an empty list, and type 4
                // otherwise.
                if (houseInfoList.isEmpty()) {
                    mEmptyLayout.setErrorImag(R.drawable.cs_error_tips);
                    mEmptyLayout.setErrorType(3);
                } else {
                    mEmptyLayout.setErrorType(4);
                }
            } else if (!"-2".equals(code)) {
                ViewInject.toast(this, ext.toString());
            }
        }
        // The base class runs last, after the list is updated.
        super.dispatchNetResponse(code, requestId, body, ext);
    }
}
