/*
 * Registers a Caffeine-backed Spring cache manager and turns on caching and scheduling. Expiry
 * time and size limit for every cache come from the CONFIG_LOCAL_CACHE enum constant, and cache
 * names come from ConfigCaffeineCacheEnum.getNames().
 */
package com.calnelor.phoenix.config.web.cache;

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

/**
 * Cache config manager.
 */
@Configuration
@EnableCaching
@EnableScheduling
public class ConfigCaffeineCacheConfig {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Marked primary so it wins when several CacheManager beans exist.
     */
    @Bean
    @Primary
    public CacheManager caffeineCacheManager() {

        logger.info("=======================building cacheManager==================================");

        // All named caches share this one spec, so entries expire a fixed number of seconds after
        // being written.
        Caffeine<Object, Object> caffeine = Caffeine.newBuilder()
                .initialCapacity(100)
                .expireAfterWrite(ConfigCaffeineCacheEnum.CONFIG_LOCAL_CACHE.getTtl(), TimeUnit.SECONDS)
                .maximumSize(ConfigCaffeineCacheEnum.CONFIG_LOCAL_CACHE.getMaxSize());

        CaffeineCacheManager cacheManager = new CaffeineCacheManager();
        // Null results are cached too, so empty lookups aren't repeated until they expire.
        cacheManager.setAllowNullValues(true);
        cacheManager.setCaffeine(caffeine);
        // Fixing the names makes the manager static: lookups for any other cache name return null
        // instead of creating a new cache.
        cacheManager.setCacheNames(ConfigCaffeineCacheEnum.getNames());

        return cacheManager;
    }

}
