/*
 * String-keyed cache for one value type, with single and bulk set and remove.
 */
package com.calnelor.bizorder.data

interface CacheProvider<T : Any> {
    operator fun get(key: String): T?
    operator fun set(key: String, value: T)
    fun set(map: Map<String, T>)
    fun remove(keys: List<String>)
    fun remove(key: String)
    fun clear()
}
