package com.ralnevio.duolake.data.yellow;

import java.io.Serializable;

/**
 * A yellow-pages entry: a local business or service with its phone and address.
 */
public class YellowPageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No setters; fields stay null unless a parser fills them.
     */
    private String id;
    private String name;
    /**
     * Text, so leading zeros and separators such as dashes are kept.
     */
    private String phone;
    private String address;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
