/*
 * Process-wide memory cache of bitmaps keyed by Integer, sized at one eighth of the heap limit and
 * measured in kilobytes.
 */
package com.norlavik.skinsmasterforminecraft.data.managers;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class LruCacheManager {
    private LruCache<Integer, Bitmap> mMemoryCache;
    private static LruCacheManager instance;


    private LruCacheManager() {
        // Example: a 256 MB heap limit gives 262144 KB, so the cache holds up to 32768 KB of
        // bitmaps; sizeOf must report sizes in the same KB unit.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;

        mMemoryCache = new LruCache<Integer, Bitmap>(cacheSize) {
                    @Override
                    protected int sizeOf(Integer key, Bitmap bitmap) {
                        // Integer division: a bitmap under 1024 bytes counts as 0 KB.
                        return bitmap.getByteCount() / 1024;
                    }
                };
    }

    public static LruCacheManager getInstance() {
        if (instance == null) instance = new LruCacheManager();
        return instance;
    }

    public void addBitmapToMemoryCache(Integer key, Bitmap bitmap) {
        // An existing entry is kept rather than replaced; the lookup also marks it as recently
        // used.
        if (getBitmapFromMemCache(key) == null) mMemoryCache.put(key, bitmap);
    }

    public Bitmap getBitmapFromMemCache(Integer key) {
        return mMemoryCache.get(key);
    }

    public void deleteAll(){
        mMemoryCache.evictAll();
    }
}
