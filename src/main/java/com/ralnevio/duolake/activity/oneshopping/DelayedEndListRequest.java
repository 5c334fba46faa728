/*
 * A deferred task that asks the end-list screen to fetch its list for parts[1], so parts needs at
 * least two elements.
 */
package com.ralnevio.duolake.activity.oneshopping;

class DelayedEndListRequest implements Runnable {
    /**
     * 外部类引用
     */
    final TermIdCallback owner;
    /**
     *  ids
     */
    final String[] parts;

    DelayedEndListRequest(TermIdCallback owner, String[] parts) {
        this.owner = owner;
        this.parts = parts;
    }

    @Override
    public void run() {
        this.owner.endActivity.getEndListThread(this.parts[1]);
    }
}
