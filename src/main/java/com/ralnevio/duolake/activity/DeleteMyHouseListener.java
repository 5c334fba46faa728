package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.callback.ConfirmCallback;
import com.ralnevio.duolake.data.helper.HouseRequestHelper;

/**
 * Deletes one of my houses once the dialog is confirmed; the reply comes as 524293.
 */
class DeleteMyHouseListener implements ConfirmCallback {
    final MyHouseActivity activity;
    final String houseId;

    DeleteMyHouseListener(MyHouseActivity activity, String houseId) {
        this.activity = activity;
        this.houseId = houseId;
    }

    @Override
    public void onConfirm() {
        // When the user is not logged in, the confirmation is dropped silently: no progress
        // dialog, no request and no message.
        if (activity.isLogined()) {
            activity.showProgressDialog();
            HouseRequestHelper.deleteHouse(activity, activity.mLoginBean.id, houseId);
        }
    }
}
