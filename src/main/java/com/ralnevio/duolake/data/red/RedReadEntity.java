package com.ralnevio.duolake.data.red;

/**
 * A red packet in the lists of the red-packet home: how many of it were given and taken, and
 * whether the user has got one (get_flag 0: not yet).
 */
public class RedReadEntity {
    public String id;
    public String title;
    public int actual_count;
    public int total_count;
    public String description;
    /**
     * An int, so a missing key reads 0, the same as "not yet".
     */
    public int get_flag;
}
