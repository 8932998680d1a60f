package com.mivorio.dev691939.app722340;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * One per process: decoded photos kept in memory by asset path, up to an eighth of the heap.
 */
public class ImageCache {

    private static ImageCache instance;

    /**
     * The limit is in bytes because sizeOf returns each bitmap's byte count. maxMemory is a long,
     * so the limit is capped at Integer.MAX_VALUE; a 256 MB heap gives 32 MB.
     */
    private final LruCache<String, BitmapDrawable> drawables =
            new LruCache<String, BitmapDrawable>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String path, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    private ImageCache() {
    }

    /**
     * The context is not used. The single instance is made lazily, under the class lock.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /** Returns the cached drawable, or starts the task that loads it and returns null. */
    public BitmapDrawable loadDrawable(String path, ThumbnailTask task) {
        BitmapDrawable drawable = drawables.get(path);
        if (drawable == null) {
            // An AsyncTask runs only once, so every call needs a fresh task. The task puts its own
            // result here when it finishes.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
