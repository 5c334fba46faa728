/*
 * Runs after the user confirms the recommend dialog and toggles the post's recommend state through
 * ForumAdminUtils.setAdminConfig, with the logged-in user's id and the adapter's handler.
 */
package com.ralnevio.duolake.adapter;

import com.ralnevio.duolake.callback.ConfirmCallback;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.utils.ForumAdminUtils;

class ForumRecommendCallback implements ConfirmCallback {
    final ForumItemClickListener owner;
    final LoginBean login;

    ForumRecommendCallback(ForumItemClickListener owner, final LoginBean login) {
        this.owner = owner;
        this.login = login;
    }

    @Override
    public void onConfirm() {
        // recommend 0 sends 1 as the last argument and any other value sends 0, so the request
        // flips the current state. The fourth argument here is 1, while ForumTopCallback sends 2.
        if (owner.forum.getRecommend() == 0) {
            ForumAdminUtils.setAdminConfig(owner.adapter.context, owner.forum.getId(), login.id,
                1, 1, owner.adapter.handler);
        } else {
            ForumAdminUtils.setAdminConfig(owner.adapter.context, owner.forum.getId(), login.id,
                1, 0, owner.adapter.handler);
        }
    }
}
