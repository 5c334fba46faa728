package com.ralnevio.duolake.data.red;

import java.io.Serializable;

/**
 * A red packet planned for later, shown as an ad page of the red-packet home.
 */
public class RedPlannedEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String picture;
    /**
     * start_time stays the server's text; nothing here parses it.
     */
    public String start_time;
}
