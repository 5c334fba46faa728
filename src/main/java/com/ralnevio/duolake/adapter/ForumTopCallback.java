/*
 * Runs after the user confirms the pin dialog and toggles the post's pinned state through
 * ForumAdminUtils.setAdminConfig, with the logged-in user's id and the adapter's handler.
 */
package com.ralnevio.duolake.adapter;

import com.ralnevio.duolake.callback.ConfirmCallback;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.utils.ForumAdminUtils;

class ForumTopCallback implements ConfirmCallback {
    final ForumItemClickListener owner;
    final LoginBean login;

    ForumTopCallback(ForumItemClickListener owner, final LoginBean login) {
        this.owner = owner;
        this.login = login;
    }

    @Override
    public void onConfirm() {
        // isTop 0 sends 1 as the last argument and any other value sends 0, so the request flips
        // the state. The fourth argument here is 2, while ForumRecommendCallback sends 1.
        if (owner.forum.getIsTop() == 0) {
            ForumAdminUtils.setAdminConfig(owner.adapter.context, owner.forum.getId(), login.id,
                2, 1, owner.adapter.handler);
        } else {
            ForumAdminUtils.setAdminConfig(owner.adapter.context, owner.forum.getId(), login.id,
                2, 0, owner.adapter.handler);
        }
    }
}
