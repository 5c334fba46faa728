package com.ralnevio.duolake.data.home;

import java.io.Serializable;

/**
 * A district of the home data (used goods and houses filters).
 */
public class AppUsedDistrictEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id is kept as a String here, unlike the int ids of the forum and news categories.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
