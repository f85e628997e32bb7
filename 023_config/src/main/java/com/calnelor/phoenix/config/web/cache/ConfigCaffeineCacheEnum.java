/*
 * Declares the two Caffeine caches of the config app with their limits. getNames turns them into a
 * list of names in declaration order.
 */
package com.calnelor.phoenix.config.web.cache;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

/**
 * Local caches of the config app: name, time to live in seconds and maximum entry count.
 */
public enum ConfigCaffeineCacheEnum {

    /**
     * 2 * 60 gives a ttl of 120 seconds, and each cache holds at most 10000 entries.
     */
    CONFIG_LOCAL_CACHE("CONFIG_LOCAL_CACHE", 2 * 60, 10000),
    CONFIG_UCENTER_EXTERNAL_LOCAL_CACHE("CONFIG_UCENTER_EXTERNAL_LOCAL_CACHE", 2 * 60, 10000);

    private final String cacheName;
    private final int ttl;
    private final int maxSize;

    ConfigCaffeineCacheEnum(String cacheName, int ttl, int maxSize) {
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
     * Builds a new mutable list on every call, so a caller can change it without affecting the
     * enum.
     */
    public static List<String> getNames() {
        List<String> cacheNames = Lists.newArrayList();
        Arrays.stream(ConfigCaffeineCacheEnum.values()).forEach(m -> cacheNames.add(m.getCacheName()));
        return cacheNames;
    }
}
