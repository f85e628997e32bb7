/*
 * Builds a Redisson client from the spring.redis properties. Missing properties fall back to
 * localhost, port 6379 and database 0, and a password is set only when one is configured.
 */
package com.calnelor.phoenix.tools.redisson;

import com.calnelor.phoenix.tools.enable.AutoConfiguration;

import org.apache.commons.lang3.StringUtils;
import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;
import org.redisson.config.SingleServerConfig;
import org.springframework.context.annotation.Bean;
import org.springframework.core.env.Environment;

/**
 * Redisson客户端，连接spring.redis.host/port/password/database所指的单机Redis。
 * 通过@EnablePurConfiguration(RedissonConfiguration.class)导入。
 */
public class RedissonConfiguration implements AutoConfiguration {

    /**
     * destroyMethod shutdown closes the client's connections and threads when the context closes.
     */
    @Bean(destroyMethod = "shutdown")
    public RedissonClient redissonClient(Environment environment) {
        Config config = new Config();
        SingleServerConfig serverConfig = config.useSingleServer()
                .setAddress("redis://" + environment.getProperty("spring.redis.host", "localhost")
                        + ":" + environment.getProperty("spring.redis.port", "6379"))
                .setDatabase(environment.getProperty("spring.redis.database", Integer.class, 0));
        String password = environment.getProperty("spring.redis.password");
        // An empty password property counts as none, so no password is passed to Redisson.
        if (StringUtils.isNotEmpty(password)) {
            serverConfig.setPassword(password);
        }
        return Redisson.create(config);
    }
}
