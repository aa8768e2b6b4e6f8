/*
 * Builds a Volley request queue and an ImageLoader with an in-memory LRU cache, and hands out the
 * loader through a synchronized factory tied to the application context.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.utils.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * volley 的请求队列和图片加载器（轮播图用）
 */
public class MySingleton {

    private static MySingleton mInstance;

    private Context mContext;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    private MySingleton(Context context) {
        mContext = context;
        mRequestQueue = Volley.newRequestQueue(context);
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // sizeOf is not overridden, so the cache counts entries and holds at most 20 bitmaps
            // whatever their byte size.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * One instance per application; a new Application (as each test host starts) gets a new one.
     */
    public static synchronized MySingleton newInstance(Context context) {
        // Holds the application context instead of an activity so the queue does not keep an
        // activity alive; if there is no application context, the given context is used as is.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        // Compared by identity: a different application context replaces the instance together
        // with its queue and cache.
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new MySingleton(appContext);
        }
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
