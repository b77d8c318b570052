/*
 * Keeps up to 64 loaded bitmaps in memory by URL, dropping the least recently used first.
 */
package com.selbero.azimov.util

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Loaded images by their URL.
 */
object ImageCache {
    private val cache = LruCache<String, Bitmap>(64)

    @JvmStatic
    fun put(url: String, bitmap: Bitmap) {
        cache.put(url, bitmap)
    }

    @JvmStatic
    fun get(url: String): Bitmap? = cache.get(url)

    @JvmStatic
    fun clear() = cache.evictAll()
}
