/*
 * Runs after the user confirms the delete dialog and sends a forum admin delete request for the
 * listener's post, with the logged-in user's id and the list adapter's handler.
 */
package com.ralnevio.duolake.adapter;

import com.ralnevio.duolake.callback.ConfirmCallback;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.ForumRequestHelper;

class ForumDeleteCallback implements ConfirmCallback {
    final ForumItemClickListener owner;
    final LoginBean login;

    ForumDeleteCallback(ForumItemClickListener owner, LoginBean login) {
        this.owner = owner;
        this.login = login;
    }

    @Override
    public void onConfirm() {
        // Reads the forum and adapter through the owner at confirm time, so it uses whatever post
        // the listener holds then.
        ForumRequestHelper.forumAdminDelete(owner.adapter.context, owner.forum.getId(), login.id,
            1, owner.adapter.handler);
    }
}
