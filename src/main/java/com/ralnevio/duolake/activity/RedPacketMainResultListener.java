package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.view.dialog.OnDataChangedListener;

/**
 * Loads the red packets again only when asked to.
 */
class RedPacketMainResultListener implements OnDataChangedListener {
    final RedPacketMainActivity activity;

    RedPacketMainResultListener(RedPacketMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefreshRequested(boolean needRefresh) {
        if(needRefresh)
            activity.refreshRedPackets();
    }
}
