/*
 * Groups the settings of each local cache as one constant, and getNames gives the cache names to
 * whatever registers caches by name. In every constant the cacheName string equals the constant's
 * own name.
 */
package com.calnelor.phoenix.taxcode.constants;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

/**
 * The service's local caches: name, seconds an entry lives and the most entries kept.
 */
public enum CaffeineCacheEnum {
    /**
     * All four caches share 120 seconds and 1000 entries, so one can be retuned without affecting
     * the others.
     */
    LOCAL_CACHE("LOCAL_CACHE", 120, 1000),
    CONFIG_CACHE("CONFIG_CACHE", 120, 1000),
    BSS_EXTERNAL_LOCAL_CACHE("BSS_EXTERNAL_LOCAL_CACHE", 120, 1000),
    UCENTER_EXTERNAL_LOCAL_CACHE("UCENTER_EXTERNAL_LOCAL_CACHE", 120, 1000);

    private final String cacheName;
    private final int ttl;
    private final int maxSize;

    CaffeineCacheEnum(String cacheName, int ttl, int maxSize) {
        this.cacheName = cacheName;
        this.ttl = ttl;
        this.maxSize = maxSize;
    }

    public String getCacheName() {
        return cacheName;
    }

    public int getTtl() {
        return ttl;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * Builds a new list on each call in declaration order, for example LOCAL_CACHE first and
     * UCENTER_EXTERNAL_LOCAL_CACHE last, so callers may change it freely.
     */
    public static List<String> getNames() {
        List<String> cacheNames = Lists.newArrayList();
        Arrays.stream(values()).forEach(m -> cacheNames.add(m.getCacheName()));
        return cacheNames;
    }
}
