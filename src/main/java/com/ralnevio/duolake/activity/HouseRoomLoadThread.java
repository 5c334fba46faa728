package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.utils.HouseXmlParser;

/**
 * Parses the room types off the main thread; message 102 hands them to the sort adapter.
 */
class HouseRoomLoadThread extends Thread {
    final HouseListActivity activity;

    HouseRoomLoadThread(HouseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // roomList is written on this thread. Message 102 tells the handler on the main thread
        // that it is ready.
        activity.roomList = HouseXmlParser.parseRoomXml(activity);
        activity.mHandler.sendEmptyMessage(102);
    }
}
