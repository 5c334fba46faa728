package com.ralnevio.duolake.data.forum;

import java.io.Serializable;

/**
 * A moderator listed on a post (its "adminlist").
 */
public class ForumAdminEntity implements Serializable {

    /**
     * Fixed, so stored instances stay readable as fields are added.
     */
    private static final long serialVersionUID = 1L;
}
