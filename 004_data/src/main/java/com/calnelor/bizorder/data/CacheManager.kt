package com.calnelor.bizorder.data

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * One cache provider per value type, shared by everyone who asks for that type.
 */
object CacheManager {
    private val providers = ConcurrentHashMap<KClass<*>, CacheProvider<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getCacheProvider(clazz: KClass<T>): CacheProvider<T> =
        providers.computeIfAbsent(clazz) { TypedCacheProvider(clazz) } as CacheProvider<T>
}
