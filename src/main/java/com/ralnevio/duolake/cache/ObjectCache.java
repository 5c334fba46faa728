package com.ralnevio.duolake.cache;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A store of serializable objects by key, one file per key under the app's files directory.
 */
public class ObjectCache {

    private final File dir;

    public ObjectCache(Context context, String name) {
        dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
    }

    /**
     * The object stored under key, or null when there is none or it cannot be read.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getObject(String key) {
        // key is used as a file name, so a separator in it points into a subdirectory.
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // Any read failure, including a class that has changed since the file was written,
            // gives null.
            return (T) in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Stores obj (Serializable, or null) under key.
     */
    public synchronized void saveObject(Object obj, String key) {
        ObjectOutputStream out = null;
        try {
            // Each save overwrites the key's whole file.
            out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)));
            out.writeObject(obj);
        } catch (Exception e) {
        } finally {
            close(out);
        }
    }

    /**
     * This writes the same file as saveObject, so a later getObject returns the String.
     */
    public void put(String key, String value) {
        saveObject(value, key);
    }

    private static void close(Closeable c) {
        // Failures while closing are ignored.
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
    }
}
