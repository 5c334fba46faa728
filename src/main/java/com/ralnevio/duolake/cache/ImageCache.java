package com.ralnevio.duolake.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

/**
 * The app's image cache: decoded bitmaps in memory, keyed by url or file path, and a directory
 * for image files the app writes itself.
 */
public class ImageCache {

    private static ImageCache instance;

    private final Config config;
    private final LruCache<String, Bitmap> bitmaps;

    private ImageCache(Context context) {
        File dir = new File(CacheDirs.getCacheDir(context, false), "images");
        dir.mkdirs();
        config = new Config(dir.getPath());
        // The budget is an eighth of the heap in KB. For example, a 256 MB heap gives 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        bitmaps = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Size is in KB to match the budget. A 100x100 ARGB_8888 bitmap is 400 bytes per
                // row, 40000 bytes in all, counted as 39.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds on to an activity.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public Bitmap get(String key) {
        return bitmaps.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        bitmaps.put(key, bitmap);
    }

    /**
     * Drops the bitmap kept for this path, so its memory can be freed.
     */
    public void recycle(String path) {
        // This only drops the cache's reference. The bitmap itself is not recycled here.
        bitmaps.remove(path);
    }

    /**
     * Where the cache keeps its files.
     */
    public static class Config {

        private final String cachePath;

        Config(String cachePath) {
            this.cachePath = cachePath;
        }

        public String getCachePath() {
            return cachePath;
        }
    }
}
