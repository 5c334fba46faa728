package com.ralnevio.duolake.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.ralnevio.duolake.core.bitmap.BitmapSize;

import java.io.IOException;

/**
 * Decodes images scaled down to a wanted size, and reads a photo's EXIF rotation.
 */
public class ImageUtils {

    /** Decodes the file at path, sampled down to about the given size. */
    public static Bitmap decodeSampled(String path, BitmapSize size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the bounds into outWidth and outHeight, allocating no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, size);
        options.inJustDecodeBounds = false;
        // Null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /** Decodes the drawable resId, sampled down to about the given size. */
    public static Bitmap loadBitmap(Context context, int resId, BitmapSize size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = sampleSize(options, size);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /** The rotation in degrees (0, 90, 180 or 270) the photo's EXIF data asks for. */
    public static int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Other orientations, flips included, count as no rotation; an unreadable file
                // also gives 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** The largest power of two that keeps the image at least the wanted size. */
    private static int sampleSize(BitmapFactory.Options options, BitmapSize size) {
        int sample = 1;
        // Both sides must stay at least the wanted size. E.g. 4000x3000 for 800x600: 2
        // (2000x1500), 4 (1000x750), then 500 < 800 stops, so 4.
        while (options.outWidth / (sample * 2) >= size.getWidth()
                && options.outHeight / (sample * 2) >= size.getHeight()) {
            sample *= 2;
        }
        return sample;
    }
}
