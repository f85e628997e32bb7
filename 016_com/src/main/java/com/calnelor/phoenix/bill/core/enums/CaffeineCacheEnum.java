/*
 * Configures the local Caffeine caches used by the service, each constant giving a cache name, an
 * expiry in seconds and a maximum entry count. getNames returns the names of all caches except the
 * access-token and tenant-model-config caches.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

public enum CaffeineCacheEnum {
    /**
     * 交易服务本地缓存用户信息
     */
    LOCAL_CACHE("LOCAL_CACHE", 2 * 60, 1000),
    /**
     * 交易服务用户外部用户本地缓存
     */
    BSS_EXTERNAL_LOCAL_CACHE("BSS_EXTERNAL_LOCAL_CACHE", 2 * 60, 1000),
    /**
     * 交易服务租户配置本地缓存
     */
    PHOENIX_BILL_CONFIG_CACHE("PHOENIX_BILL_CONFIG_CACHE", 2 * 60, 1000),
    /**
     * 基础平台服务个性化配置本地缓存
     */
    SYS_WEB_CONFIG_CACHE("SYS_WEB_CONFIG_CACHE", 2 * 60, 1000),
    /**
     * 获取拆票规则的本地缓存
     */
    PHOENIX_BILL_CONFIG_CACHE_GET_INVOICE_SPLIT_RULE("PHOENIX_BILL_CONFIG_CACHE_GET_INVOICE_SPLIT_RULE", 2 * 60, 1000),
    /**
     * 税编库本地缓存
     */
    TAXCODE_LOCAL_CACHE("TAXCODE_LOCAL_CACHE", 2 * 60, 1000),
    /**
     * 发票本地缓存
     */
    INVOICE_LOCAL_CACHE("INVOICE_LOCAL_CACHE", 2 * 60, 1000),

    /**
     * uc外部系统用户查询数据缓存
     */
    UCENTER_EXTERNAL_LOCAL_CACHE("UCENTER_EXTERNAL_LOCAL_CACHE", 2 * 60, 1000),
    /**
     * casm外部系统用户查询数据缓存
     */
    CASM_LOCAL_CACHE("CASM_LOCAL_CACHE", 2 * 60, 1000),

    /**
     *
     * GRPC device 缓存
     */
    DEVICE_LOCAL_CACHE("DEVICE_LOCAL_CACHE", 2 * 60, 1000),
    /**
     *
     * GRPC terminal 缓存
     */
    TERMINAL_LOCAL_CACHE("TERMINAL_LOCAL_CACHE", 2 * 60, 1000),
    /**
     *
     * GRPC phoenix-bill-user-center token 的缓存
     */
    GET_ACCESS_TOKEN_KEY("GET_ACCESS_TOKEN_KEY", 60 * 60, 100),
    /**
     *
     * 调用 phoenix-bill-user-center token 的缓存
     */
    PHOENIX_BILL_USER_CENTER_CACHE("PHOENIX_BILL_USER_CENTER_CACHE", 2 * 60, 1000),

    /**
     *自定义模版下载
     *
     */
    BILL_CUMTOM_TEMPLATE_LOCAL_CACHE("BILL_CUMTOM_TEMPLATE_LOCAL_CACHE", 60 * 60, 1000),
    /**
     * 服务模式用户casm
     */
    USER_CASM_RELATION_LOCAL_CACHE("USER_CASM_RELATION_LOCAL_CACHE", 2 * 60, 1000),
    /**
     *
     * 引擎配置
     */
     TENANT_MODEL_CONFIG_CACHE("TENANT_MODEL_CONFIG_CACHE", 20, 100)
    ;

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

    /**
     * Builds a mutable list of every cache name in declaration order, then removes the
     * GET_ACCESS_TOKEN_KEY and TENANT_MODEL_CONFIG_CACHE names. Because names are unique, each
     * remove drops exactly one entry, leaving fourteen names.
     */
    public static List<String> getNames(){
        List<String> cacheNames = Lists.newArrayList();
        Arrays.stream(CaffeineCacheEnum.values()).forEach(m->cacheNames.add(m.getCacheName()));
        cacheNames.remove(GET_ACCESS_TOKEN_KEY.getCacheName());
        cacheNames.remove(TENANT_MODEL_CONFIG_CACHE.getCacheName());
        return cacheNames;
    }
}
