/*
 * Builds the primary Spring CacheManager, backed by Caffeine, so Spring caching annotations use
 * in-process caches. Every named cache shares one builder: an initial capacity of 100, expiry a
 * fixed time after each write, and a maximum entry count. The expiry time and entry limit both
 * come from CaffeineCacheEnum.LOCAL_CACHE. Scheduling is switched on here as well.
 */
package com.calnelor.phoenix.contract.config;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.calnelor.phoenix.contract.enumerate.CaffeineCacheEnum;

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

        logger.info("=======================contract project building cacheManager==================================");

        // The ttl is read as seconds, so a ttl of 60 drops an entry 60 s after it was last
        // written.
        Caffeine caffeine = Caffeine.newBuilder()
                .initialCapacity(100)
                .expireAfterWrite(CaffeineCacheEnum.LOCAL_CACHE.getTtl(), TimeUnit.SECONDS)
                .maximumSize(CaffeineCacheEnum.LOCAL_CACHE.getMaxSize());

        CaffeineCacheManager cacheManager = new CaffeineCacheManager();
        // Null results are cached too, so a method that returned null is not run again until that
        // entry expires.
        cacheManager.setAllowNullValues(true);
        cacheManager.setCaffeine(caffeine);
        // With a fixed name list the manager stops creating caches on demand, and a lookup of any
        // other name returns null.
        cacheManager.setCacheNames(CaffeineCacheEnum.getNames());

        return cacheManager;
    }

}
