package com.ralnevio.duolake.data.entity;

/**
 * A reason to report, as offered in the report screen's grid; checked when the user picks it.
 */
public class ReportTypeEntity {

    private int type;
    private String title;
    /**
     * Whether the user has picked this reason. It is false until setIscheck sets it.
     */
    private boolean ischeck;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
