/*
 * Binds the properties under spring.task.pool to four executor sizes. A field keeps its default (8
 * core, 16 max, 200 queue, 60 seconds keep-alive) when its property is unset.
 */
package com.calnelor.phoenix.bill.configuration.threadpool;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Sizes of the executor for @Async methods.
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "spring.task.pool")
public class TaskThreadPoolConfig {

    private int corePoolSize = 8;

    private int maxPoolSize = 16;

    private int queueCapacity = 200;

    private int keepAliveSeconds = 60;
}
