package com.ralnevio.duolake.data.house;

/**
 * A rent range of the house list's rent filter (from the rent XML).
 */
public class HouseRentEntity {

    private String title;
    /**
     * The bounds stay strings and may be unset; convert them and check for null before using them
     * as numbers.
     */
    private String maxRent;
    private String minRent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMaxRent() {
        return maxRent;
    }

    public void setMaxRent(String maxRent) {
        this.maxRent = maxRent;
    }

    public String getMinRent() {
        return minRent;
    }

    public void setMinRent(String minRent) {
        this.minRent = minRent;
    }
}
