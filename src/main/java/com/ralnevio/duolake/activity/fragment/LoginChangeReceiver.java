package com.ralnevio.duolake.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnevio.duolake.R;

/**
 * On a login change, reloads the stored user into the mine tab: the profile when logged in, the
 * login text and no counts when logged out.
 */
class LoginChangeReceiver extends BroadcastReceiver {
    private final IndexMineFragment fragment;

    LoginChangeReceiver(IndexMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The user is read again from storage on every broadcast, and the intent's contents are
        // not used.
        fragment.mLoginBean = fragment.mUserPreference.getObject("APP_USER_KEY");
        if (fragment.mLoginBean != null) {
            fragment.mySelfInfo.setVisibility(View.VISIBLE);
            fragment.myLoginTv.setVisibility(View.GONE);
            fragment.setPersonInfo(fragment.mLoginBean);
        } else {
            fragment.mySelfInfo.setVisibility(View.GONE);
            fragment.myLoginTv.setVisibility(View.VISIBLE);
            // Logging out resets the sign text, head picture and counts, so no trace of the
            // previous user stays on screen.
            fragment.mySignTv.setText("我要签到");
            fragment.myHeadImg.setImageResource(R.drawable.cs_pub_default_head);
            fragment.setMyCountVisibility(false, null);
        }
    }
}
