/*
 * Process-wide singleton holding an LRU map from string keys to bitmaps, measured in kilobytes so
 * the budget and each entry's size share one unit.
 */
package com.velrono.android.basicarc.util.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * In-memory image cache, sized to an eighth of the app's heap.
 */
public class MemoryCache {

    private static MemoryCache sInstance;

    private final LruCache<String, Bitmap> cache;

    private MemoryCache() {
        // Budget in KB, e.g. a 256 MB heap gives 268435456 / 1024 / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Must use the same KB unit as the budget; a bitmap under 1 KB counts as 0.
                return value.getByteCount() / 1024;
            }
        };
    }

    /**
     * The context is not used; synchronization keeps two threads from building two caches.
     */
    public static synchronized MemoryCache getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MemoryCache();
        }
        return sInstance;
    }

    public void clear() {
        cache.evictAll();
    }
}
