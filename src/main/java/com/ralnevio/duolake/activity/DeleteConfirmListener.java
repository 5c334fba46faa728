package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.callback.ConfirmCallback;
import com.ralnevio.duolake.data.helper.UsedRequestHelper;

/**
 * Deletes one of my used posts once the user confirms; the answer comes back as 589829.
 */
class DeleteConfirmListener implements ConfirmCallback {

    final MyUsedActivity activity;
    final String detailId;

    DeleteConfirmListener(MyUsedActivity activity, String detailId) {
        this.activity = activity;
        this.detailId = detailId;
    }

    @Override
    public void onConfirm() {
        activity.showProgressDialog();
        // Unlike DeleteMyHouseListener, this checks no login. mLoginBean must already be set, or
        // this throws while the dialog shows.
        UsedRequestHelper.deleteUsed(activity, activity.mLoginBean.id, detailId);
    }
}
