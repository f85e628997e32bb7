/*
 * Builds the primary Spring CacheManager from in-memory Caffeine caches. It creates one cache per
 * name from CaffeineCacheEnum, all built from a single builder with shared size and expiry
 * settings. It then adds two separately tuned caches, for access tokens and tenant model config,
 * which are also exposed as beans of their own.
 */
package com.calnelor.phoenix.bill.configuration;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.calnelor.phoenix.bill.core.enums.CaffeineCacheEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.caffeine.CaffeineCache;
import org.springframework.cache.support.SimpleCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.scheduling.annotation.EnableScheduling;

@Configuration
@EnableCaching
@EnableScheduling
public class CaffeineCacheConfig {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	@Value(value = "${bill.caffeine.ttl:120}")
	private int ttl = -1;

	@Primary
	@Bean
	public CacheManager cacheManager() {
		SimpleCacheManager cacheManager = new SimpleCacheManager();
		List<CaffeineCache> caches = new ArrayList<>();
		// Each build() call below creates an independent cache from these settings, so the named
		// caches share configuration but not entries.
		Caffeine caffeine = Caffeine.newBuilder().initialCapacity(100)
				.maximumSize(CaffeineCacheEnum.LOCAL_CACHE.getMaxSize());
		if (-1 != ttl) {
			caffeine.expireAfterWrite(ttl, TimeUnit.SECONDS);
		} else {
			caffeine.expireAfterWrite(CaffeineCacheEnum.LOCAL_CACHE.getTtl(), TimeUnit.SECONDS);
		}
		for (String cacheName : CaffeineCacheEnum.getNames()) {
			// The true flag lets the cache store null values.
			caches.add(new CaffeineCache(cacheName, caffeine.build(),true));
		}
		// Calls to @Bean methods inside a @Configuration class go through its proxy, so these are
		// the same instances that are registered as beans.
		caches.add(acessTokenCahe());
		caches.add(tenantModelConfigCache());
		cacheManager.setCaches(caches);
		return cacheManager;
	}

	@Bean
	public CaffeineCache acessTokenCahe() {
		return new CaffeineCache(CaffeineCacheEnum.GET_ACCESS_TOKEN_KEY.getCacheName(),
				Caffeine.newBuilder().maximumSize(20000).expireAfterWrite(1, TimeUnit.HOURS).recordStats().build(),
				true);
	}

	@Bean
	public CaffeineCache tenantModelConfigCache() {
		return new CaffeineCache(CaffeineCacheEnum.TENANT_MODEL_CONFIG_CACHE.getCacheName(),
				Caffeine.newBuilder().maximumSize(100).expireAfterWrite(2, TimeUnit.MINUTES).recordStats().build(),
				true);
	}



}
