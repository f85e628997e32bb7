/*
 * Lists the local caches by name, each with a time-to-live and an entry limit; the cache manager
 * config turns every value into a cache name.
 */
package com.calnelor.phoenix.infrastructure.usercenter.core;

public enum CaffeineCacheEnum implements ValueEnum<String> {

    LOCAL_CACHE("LOCAL_CACHE", 120, 10000),

    BSS_EXTERNAL_LOCAL_CACHE("BSS_EXTERNAL_LOCAL_CACHE", 120, 10000),

    PHOENIX_BILL_CONFIG_CACHE("PHOENIX_BILL_CONFIG_CACHE", 120, 10000),

    PHOENIX_BILL_CONFIG_CACHE_GET_INVOICE_SPLIT_RULE("PHOENIX_BILL_CONFIG_CACHE_GET_INVOICE_SPLIT_RULE", 120, 10000),

    /**
     * The cache is named by its value, not its constant name, so lookups must use
     * TAX_CODE_LOCAL_CACHE.
     */
    TAXCODE_LOCAL_CACHE("TAX_CODE_LOCAL_CACHE", 120, 10000),

    INVOICE_LOCAL_CACHE("INVOICE_LOCAL_CACHE", 120, 10000),

    UCENTER_EXTERNAL_LOCAL_CACHE("U_CENTER_EXTERNAL_LOCAL_CACHE", 120, 10000),

    CASM_LOCAL_CACHE("CASM_LOCAL_CACHE", 120, 10000);

    CaffeineCacheEnum(final String value,final int ttl, final int maxSize) {
      this.value = value;
      this.ttl = ttl;
      this.maxSize = maxSize;
    }

    private final String value;

    /**
     * Read as seconds by the cache manager; maxSize caps the number of entries per cache.
     */
    private final int ttl;
    private final int maxSize;

    @Override
    public String getValue() {
      return value;
    }

    public int getTtl() {
      return ttl;
    }

    public int getMaxSize() {
      return maxSize;
    }
}
