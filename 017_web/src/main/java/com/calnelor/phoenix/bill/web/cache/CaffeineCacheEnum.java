/*
 * Lists the local caches, each with a name, a time to live in seconds and a maximum size; both
 * entries expire after 2 * 60 = 120 seconds and hold at most 1000 entries. getNames collects the
 * names in declaration order into a new list on every call, so callers may change that list
 * freely.
 */
package com.calnelor.phoenix.bill.web.cache;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

/**
 * The local caches of the bill web app. LOCAL_CACHE holds the settings all of them share.
 */
public enum CaffeineCacheEnum {
    /**
     * 本地缓存
     */
    LOCAL_CACHE("LOCAL_CACHE", 2 * 60, 1000),
    /**
     * uc外部系统用户查询数据缓存
     */
    UCENTER_EXTERNAL_LOCAL_CACHE("UCENTER_EXTERNAL_LOCAL_CACHE", 2 * 60, 1000);

    // 缓存的名字
    private final String cacheName;
    // 缓存的过期时间（单位：秒）
    private final int ttl;
    // 缓存最大容量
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

    public static List<String> getNames() {
        List<String> cacheNames = Lists.newArrayList();
        Arrays.stream(CaffeineCacheEnum.values()).forEach(m -> cacheNames.add(m.getCacheName()));
        return cacheNames;
    }
}
