package com.ralnevio.duolake.data.home;

/**
 * An ad of the home pager: a title, an image and the mapping that says what it opens, as a shortcut has.
 */
public class AppAdvEntity extends AppShortcutEntity {

    /**
     * Each serializable class in a chain carries its own UID; this one adds no fields.
     */
    private static final long serialVersionUID = 1L;
}
