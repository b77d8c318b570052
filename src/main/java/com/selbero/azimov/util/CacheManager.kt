package com.selbero.azimov.util

import android.util.LruCache

/**
 * Data kept in memory for reuse; dropped under memory pressure or when the event settings change.
 */
class CacheManager {
    private val cache = LruCache<String, Any>(256)

    fun put(key: String, value: Any) {
        cache.put(key, value)
    }

    fun get(key: String): Any? = cache.get(key)

    fun clear() = cache.evictAll()

    companion object {
        private val instance = CacheManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
