package com.ralnevio.duolake.cache;

import java.io.File;

/**
 * Joins a directory and a file name into a path.
 */
public class PathUtils {

    public static String buildPath(String dir, String name) {
        // A separator is added only when needed. For example, "a/" and "b" give "a/b".
        return new File(dir, name).getPath();
    }
}
