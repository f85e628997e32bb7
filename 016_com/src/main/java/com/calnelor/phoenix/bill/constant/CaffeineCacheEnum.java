/*
 * Names each local cache and gives it a ttl and maximum size. getNames lists the cache names.
 */
package com.calnelor.phoenix.bill.constant;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

public enum CaffeineCacheEnum {
    /**
     * Every entry uses a ttl of 120 and a max size of 1000, and its cacheName matches its constant
     * name.
     */
    LOCAL_CACHE("LOCAL_CACHE", 120, 1000),
    BSS_EXTERNAL_LOCAL_CACHE("BSS_EXTERNAL_LOCAL_CACHE", 120, 1000),
    PHOENIX_BILL_CONFIG_CACHE("PHOENIX_BILL_CONFIG_CACHE", 120, 1000),
    PHOENIX_BILL_CONFIG_CACHE_GET_INVOICE_SPLIT_RULE("PHOENIX_BILL_CONFIG_CACHE_GET_INVOICE_SPLIT_RULE", 120, 1000),
    TAXCODE_LOCAL_CACHE("TAXCODE_LOCAL_CACHE", 120, 1000),
    INVOICE_LOCAL_CACHE("INVOICE_LOCAL_CACHE", 120, 1000),
    UCENTER_EXTERNAL_LOCAL_CACHE("UCENTER_EXTERNAL_LOCAL_CACHE", 120, 1000),
    CASM_LOCAL_CACHE("CASM_LOCAL_CACHE", 120, 1000),
    DEVICE_LOCAL_CACHE("DEVICE_LOCAL_CACHE", 120, 1000)
    ;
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
     * Builds a new mutable list on each call, in declaration order. Callers may change it without
     * affecting the enum.
     */
    public static List<String> getNames() {
        List<String> cacheNames = Lists.newArrayList();
        Arrays.stream(values()).forEach(m -> cacheNames.add(m.getCacheName()));
        return cacheNames;
    }
}
