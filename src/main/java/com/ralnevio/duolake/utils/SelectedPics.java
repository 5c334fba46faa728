package com.ralnevio.duolake.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for a forum post, shared between the picker and the post screen.
 */
public class SelectedPics {

    /** Paths of the pictures picked. */
    public static List<String> SELECT_PIC_LIST = new ArrayList<String>();

    /**
     * Static like the list above, so its entries outlive any one screen until cleared.
     */
    public static List<String> IMGS_LIST = new ArrayList<String>();
}
