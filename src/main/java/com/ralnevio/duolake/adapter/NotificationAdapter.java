/*
 * Shows each notification in a csl_notification_list_item row as its send time and message.
 */
package com.ralnevio.duolake.adapter;

import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.data.NotificationBean;

import java.util.List;

public class NotificationAdapter extends BaseListAdapter<NotificationBean> {

	public NotificationAdapter(AbsListView listView, List<NotificationBean> items) {
		super(listView, items, R.layout.csl_notification_list_item);
	}

	@Override
	public void convert(ViewHolder holder, NotificationBean item, boolean isScrolling) {

		TextView tv_time = holder.getView(R.id.point_time_tv);
		TextView tv_infos = holder.getView(R.id.tv_notification);
		// Both values are shown as received from the bean, with the send time left unformatted.
		tv_time.setText(item.getSend_time());
		tv_infos.setText(item.getMessage());
	}
}
