/*
 * Public-field holder for a delivery address. longitude and latitude are Strings, so parse and
 * check them before using them as coordinates.
 */
package com.ralnevio.duolake.data.takeaway;

import java.io.Serializable;

/**
 * A delivery address of the user.
 */
public class TakeAwayAddressBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String contact;
    public String mobile;
    public String address;
    public String detailaddr;
    public String longitude;
    public String latitude;
}
