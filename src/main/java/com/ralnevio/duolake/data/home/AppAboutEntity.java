package com.ralnevio.duolake.data.home;

import java.io.Serializable;

/**
 * The app's own name and logo from the home data.
 */
public class AppAboutEntity implements Serializable {

    /**
     * Pinned so stored instances keep reading after compatible field changes; changing it makes
     * old ones fail to load.
     */
    private static final long serialVersionUID = 1L;

    public String name;
    public String logoImageUrl;

    public String getLogoImageUrl() {
        return logoImageUrl;
    }
}
