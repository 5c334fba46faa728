/*
 * Refreshes the province list adapter when message 213 arrives, which ProvinceLoadTask sends after
 * filling the list; other messages are ignored.
 */
package com.ralnevio.duolake.activity;

import android.os.Handler;
import android.os.Message;

class ProvinceHandler extends Handler {
    final ProvinceActivity activity;

    ProvinceHandler(ProvinceActivity activity) {
        // A Handler built with no arguments binds to the looper of the thread that creates it.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch(msg.what){
            case 213:
                activity.proviceAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
