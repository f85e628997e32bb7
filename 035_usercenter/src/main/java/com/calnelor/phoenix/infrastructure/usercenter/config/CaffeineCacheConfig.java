/*
 * Builds the Spring cache manager on Caffeine. One in-memory builder, sized and timed from the
 * LOCAL_CACHE entry, backs a cache for every name listed in CaffeineCacheEnum. Caching and
 * scheduling are also switched on for the context.
 */
package com.calnelor.phoenix.infrastructure.usercenter.config;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.calnelor.phoenix.infrastructure.usercenter.core.CaffeineCacheEnum;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.caffeine.CaffeineCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;

@Configuration("UserCenterCaffeineCacheConfig")
@EnableCaching
@EnableScheduling
public class CaffeineCacheConfig {

  private static final Logger log = LoggerFactory.getLogger(CaffeineCacheConfig.class);

  /**
   * Created only when the context defines no other CacheManager bean.
   */
  @Bean
  @ConditionalOnMissingBean
  public CacheManager caffeineCacheManager() {
    log.info("infrastructure-userCenter caffeineCacheManager start");
    // Entries expire 120 seconds after being written, and each cache holds at most 10000 entries;
    // the other constants' limits are not read here.
    Caffeine<Object, Object> caffeine = Caffeine.newBuilder()
        .initialCapacity(100)
        .expireAfterWrite(CaffeineCacheEnum.LOCAL_CACHE.getTtl(), TimeUnit.SECONDS)
        .maximumSize(CaffeineCacheEnum.LOCAL_CACHE.getMaxSize());
    CaffeineCacheManager cacheManager = new CaffeineCacheManager();
    // Null method results are cached as a marker instead of being recomputed on every call.
    cacheManager.setAllowNullValues(true);
    cacheManager.setCaffeine(caffeine);
    // Fixing the names makes the set static, so a name outside the enum's values gets no cache.
    cacheManager.setCacheNames(Arrays.stream(CaffeineCacheEnum.values())
        .map(CaffeineCacheEnum::getValue)
        .collect(Collectors.toList()));
    return cacheManager;
  }
}
