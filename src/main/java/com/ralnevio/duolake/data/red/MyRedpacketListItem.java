package com.ralnevio.duolake.data.red;

/**
 * A red packet the user got: how much, when, and whether it was the largest or the earliest
 * share of that packet (1: yes).
 */
public class MyRedpacketListItem {
    private String id;
    private String title;
    private String get_time;
    private String money;
    /**
     * Test each flag with == 1; nothing here stops both being 1 for the same share.
     */
    private int is_largest;
    private int is_earliest;
    private String logo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGet_time() {
        return get_time;
    }

    public String getMoney() {
        return money;
    }

    public int getIs_largest() {
        return is_largest;
    }

    public int getIs_earliest() {
        return is_earliest;
    }

    public String getLogo() {
        return logo;
    }
}
