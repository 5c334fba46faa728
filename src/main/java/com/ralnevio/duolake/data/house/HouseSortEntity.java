package com.ralnevio.duolake.data.house;

/**
 * An id and a name of the house list's room or source filter.
 */
public class HouseSortEntity {

    /**
     * Not Serializable, so it cannot go where a Serializable is required.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
