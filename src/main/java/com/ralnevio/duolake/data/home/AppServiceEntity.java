package com.ralnevio.duolake.data.home;

/**
 * A service entry of the home page: a title, an image and the mapping that says what it opens, as a shortcut has.
 */
public class AppServiceEntity extends AppShortcutEntity {

    /**
     * Its own UID; the fields and Mapping all come from AppShortcutEntity.
     */
    private static final long serialVersionUID = 1L;
}
