/*
 * Loads the notice list once in initDataFromThread and shows it through an adapter that shares
 * mList. A reply with id 39173 replaces the list's contents in place and redraws it; other replies
 * are ignored.
 */
package com.ralnevio.duolake.activity;

import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.NotificationAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.NotificationBean;
import com.ralnevio.duolake.data.helper.SystemRemoteRequestHelper;
import com.ralnevio.duolake.utils.TitleBars;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices of the app ("消息通知"), newest first.
 */
public class MoreNotificationActivity extends BaseActivity {

    @BindView(id = R.id.notification_list)
    private ListView mListView;

    private final List<NotificationBean> mList = new ArrayList<NotificationBean>();
    private NotificationAdapter mAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_more_notification);
    }

    @Override
    public void initWidget() {
        TitleBars.createMoreNotificationTitleBar(mActivity);
        mAdapter = new NotificationAdapter(mListView, mList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initDataFromThread() {
        showProgressDialog();
        SystemRemoteRequestHelper.getNotificationList(this, 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object info) {
        // Closed for every reply before the id filter, so an unrelated reply also hides the
        // dialog.
        cancelProgressDialog();
        if (requestId != 39173) {
            return;
        }
        if ("500".equals(code)) {
            mList.clear();
            // On success info already holds the parsed list. Clearing and then adding keeps the
            // adapter's reference to mList valid.
            mList.addAll((List<NotificationBean>) info);
            mAdapter.notifyDataSetChanged();
        } else {
            // On failure info is toasted as text and the old list stays.
            ViewInject.toast(String.valueOf(info));
        }
    }
}
