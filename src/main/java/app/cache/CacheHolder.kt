/*
 * Exposes a size constant as a Java field and keeps a lazily created LRU cache.
 */
package app.cache

import android.util.LruCache

class CacheHolder {
    companion object {
        @JvmField
        val CACHE_SIZE = 8

        private val cache: Lazy<LruCache<Any, Any>> = lazy(LazyThreadSafetyMode.NONE) { LruCache<Any, Any>(20) }
    }
}
