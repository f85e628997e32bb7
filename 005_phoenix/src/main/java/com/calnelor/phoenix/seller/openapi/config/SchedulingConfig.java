package com.calnelor.phoenix.seller.openapi.config;

import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Runs the open API's scheduled jobs (the user center token refresh) and keeps the results of its
 * cacheable look-ups (config metadata, user center data).
 */
@Configuration
@EnableScheduling
@EnableCaching
public class SchedulingConfig {
}
