/*
 * A Handler that keeps a reference to the end-list screen; it overrides nothing, so it uses
 * Handler's default message handling.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.os.Handler;

class EndActivityHandler extends Handler {
    /**
     * 外部类引用
     */
    final OneShoppingEndActivity endActivity;

    /**
     * 构造方法
     *
     * @param endActivity 外部类引用
     */
    EndActivityHandler(OneShoppingEndActivity endActivity) {
        this.endActivity = endActivity;
    }
}
