/*
 * Catalogue of local cache definitions, each pairing a cache name with a time-to-live and a
 * maximum entry count; getNames lists every name in declaration order. All eight entries carry the
 * same values, 120 and 10000.
 */
package com.calnelor.phoenix.contract.enumerate;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

public enum CaffeineCacheEnum {
    /**
     * caffeine local cache.
     */
    LOCAL_CACHE("LOCAL_CACHE", 2 * 60, 10000),
    BSS_EXTERNAL_LOCAL_CACHE("BSS_EXTERNAL_LOCAL_CACHE", 2 * 60, 10000),
    PHOENIX_BILL_CONFIG_CACHE("PHOENIX_BILL_CONFIG_CACHE", 2 * 60, 10000),
    PHOENIX_BILL_CONFIG_CACHE_GET_INVOICE_SPLIT_RULE("PHOENIX_BILL_CONFIG_CACHE_GET_INVOICE_SPLIT_RULE", 2 * 60, 10000),
    TAXCODE_LOCAL_CACHE("TAXCODE_LOCAL_CACHE", 2 * 60, 10000),
  INVOICE_LOCAL_CACHE("INVOICE_LOCAL_CACHE", 2 * 60, 10000),
  UCENTER_EXTERNAL_LOCAL_CACHE("UCENTER_EXTERNAL_LOCAL_CACHE", 2 * 60, 10000),
  CASM_LOCAL_CACHE("CASM_LOCAL_CACHE", 2 * 60, 10000);

    private final String cacheName;
  /**
   * Set from 2 * 60, so 120 for every constant; this enum attaches no time unit to the number.
   */
  private final int ttl;
  private final int maxSize;

  private CaffeineCacheEnum(String cacheName, int ttl, int maxSize) {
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
   * Builds a new mutable list on each call, so a caller that edits the result does not affect
   * later calls.
   */
  public static List<String> getNames() {
    List<String> cacheNames = Lists.newArrayList();
    Arrays.stream(CaffeineCacheEnum.values()).forEach(m -> cacheNames.add(m.getCacheName()));
    return cacheNames;
  }
}
