/*
 * Turns on Spring's annotation-driven caching and scheduling and supplies the primary
 * CacheManager, backed by Caffeine, which @Cacheable methods use unless they name another manager.
 */
package com.calnelor.phoenix.taxcode.config;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.calnelor.phoenix.taxcode.constants.CaffeineCacheEnum;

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
@EnableCaching // 开启对缓存的支持
@EnableScheduling
public class CaffeineCacheConfig {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    // 配置缓存管理器
    @Primary
    @Bean
    public CacheManager caffeineCacheManager() {
        logger.info("=======================building cacheManager==================================");
        Caffeine caffeine = Caffeine.newBuilder()
                // 初始的缓存空间大小
                .initialCapacity(100)
                // 设置最后一次写入后经过固定时间过期
                .expireAfterWrite(CaffeineCacheEnum.LOCAL_CACHE.getTtl(), TimeUnit.SECONDS)
                // 缓存的最大条数
                .maximumSize(CaffeineCacheEnum.LOCAL_CACHE.getMaxSize());

        CaffeineCacheManager cacheManager = new CaffeineCacheManager();
        // Null results are stored rather than skipped, so a lookup that returned null is not
        // repeated until its entry expires.
        cacheManager.setAllowNullValues(true);
        cacheManager.setCaffeine(caffeine);
        // Fixing the names turns off on-demand cache creation, so any cacheNames used by
        // @Cacheable must be in this list or the call fails.
        cacheManager.setCacheNames(CaffeineCacheEnum.getNames());
        return cacheManager;
    }

}
