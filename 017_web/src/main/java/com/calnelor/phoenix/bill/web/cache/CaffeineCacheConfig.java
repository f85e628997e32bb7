/*
 * Registers the primary Spring CacheManager, a Caffeine manager whose caches all share one size
 * and expiry policy taken from CaffeineCacheEnum.LOCAL_CACHE, and turns on annotation caching and
 * scheduling.
 */
package com.calnelor.phoenix.bill.web.cache;

import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.caffeine.CaffeineCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.scheduling.annotation.EnableScheduling;

@Configuration
@EnableCaching
@EnableScheduling
public class CaffeineCacheConfig {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    @Bean
    @Primary
    public CacheManager caffeineCacheManager() {
        logger.info("=======================building cacheManager==================================");
        // TTL is in seconds, so a getTtl() of 60 drops an entry 60 seconds after it was stored,
        // however often it is read.
        Caffeine caffeine = Caffeine.newBuilder()
                .initialCapacity(100)
                .expireAfterWrite(CaffeineCacheEnum.LOCAL_CACHE.getTtl(), TimeUnit.SECONDS)//写入后开始计时
                .maximumSize(CaffeineCacheEnum.LOCAL_CACHE.getMaxSize());
        CaffeineCacheManager cacheManager = new CaffeineCacheManager();
        // Null results are stored too, unless a @Cacheable excludes them with an unless condition.
        cacheManager.setAllowNullValues(true);
        cacheManager.setCaffeine(caffeine);
        // With fixed names, no cache is created on demand for any other name.
        cacheManager.setCacheNames(CaffeineCacheEnum.getNames());
        return cacheManager;
    }
}
