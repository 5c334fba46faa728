package com.ralnevio.duolake.data.find;

/**
 * One way to pay as the order screen lists it: its icon, code and name.
 */
public class PayWayEntity {

    public int url;
    public String payType;
    public String payName;
}
