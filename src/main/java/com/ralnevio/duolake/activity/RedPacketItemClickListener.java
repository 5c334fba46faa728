/*
 * Opens the received-packet detail screen for the tapped row of "my red packets", passing that
 * packet's id under "id".
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail of a red packet the user got.
 */
class RedPacketItemClickListener implements AdapterView.OnItemClickListener {
    final MyRedPacketActivity activity;

    RedPacketItemClickListener(MyRedPacketActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, RedPacketGetDetailActivity.class);
        // The row position indexes redpacketList directly. Unlike the red-packet home, the "got"
        // detail screen is always opened here, without checking a flag.
        intent.putExtra("id", activity.redpacketList.get(position).getId());
        activity.showActivity(activity, intent);
    }
}
