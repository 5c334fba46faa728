/*
 * Read-only red-packet detail. Unlike most data classes here, it is not Serializable, so it cannot
 * travel as a Serializable extra. Money and count values are Strings, and only company_type is
 * numeric.
 */
package com.ralnevio.duolake.data.red;

import java.util.List;

/**
 * A red packet in full: its sponsor, totals, what the user got of it (my_money) and the first
 * page of the people who got it.
 */
public class RedpacketDetailBean {
    private String id;
    private String logo;
    private String title;
    private String description;
    private String picture;
    private String url;
    /**
     * Text, and null when never filled. Parse it with a decimal type before comparing it with
     * total_money.
     */
    private String my_money;
    private String total_money;
    /**
     * total_count and actual_count are Strings here, while RedReadEntity holds the same counts as
     * ints, so convert them before mixing the two.
     */
    private String total_count;
    private String actual_count;
    private String company_id;
    /**
     * Defaults to 0 when the field is absent.
     */
    private int company_type;
    /**
     * The getter returns the stored list, null if none was filled.
     */
    private List<GetRedPacketPepoleBean> getlist;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }

    public String getMy_money() {
        return my_money;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getActual_count() {
        return actual_count;
    }

    public String getCompany_id() {
        return company_id;
    }

    public int getCompany_type() {
        return company_type;
    }

    public List<GetRedPacketPepoleBean> getGetlist() {
        return getlist;
    }
}
