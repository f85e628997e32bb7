/*
 * String-keyed in-memory CacheProvider. Every operation goes straight to one ConcurrentHashMap, so
 * set overwrites existing entries and removing absent keys does nothing.
 */
package com.calnelor.bizorder.data

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class TypedCacheProvider<T : Any>(
    clazz: KClass<T>
) : CacheProvider<T> {
    /**
     * ConcurrentHashMap rejects nulls, and the T : Any bound keeps values non-null.
     */
    private val map = ConcurrentHashMap<String, T>()

    override fun get(key: String): T? {
        return map[key]
    }

    override fun set(key: String, value: T) {
        map[key] = value
    }

    override fun set(map: Map<String, T>) {
        this.map.putAll(map)
    }

    override fun remove(keys: List<String>) {
        keys.forEach { this.map.remove(it) }
    }

    override fun remove(key: String) {
        map.remove(key)
    }

    override fun clear() {
        this.map.clear()
    }
}
