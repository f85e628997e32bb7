/*
 * Defines a Redis-backed cache manager bean named 3m-CacheManager whose entries expire three
 * minutes after they are written.
 */
package com.calnelor.phoenix.bill.configuration;

import java.time.Duration;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.RedisConnectionFactory;

@Configuration
public class ConfigCacheConfiguration {

  @Bean("3m-CacheManager")
  public RedisCacheManager getConfigExistsCacheManager(RedisConnectionFactory connectionFactory){
    RedisCacheConfiguration cacheConfiguration = RedisCacheConfiguration.defaultCacheConfig()
            .entryTtl(Duration.ofMinutes(3))
            .prefixKeysWith("3m-");
    RedisCacheManager redisCacheManager = RedisCacheManager.builder(connectionFactory).cacheDefaults(cacheConfiguration).build();

    return redisCacheManager;
  }

}
