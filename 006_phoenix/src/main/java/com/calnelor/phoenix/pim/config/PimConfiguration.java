/*
 * Registers a Prometheus counter as a Spring bean so that other components can inject it and count
 * searches, split by a paramKey label.
 */
package com.calnelor.phoenix.pim.config;

import io.prometheus.client.Counter;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class PimConfiguration {

    @Bean
    public Counter authCounter() {
        // register() adds the counter to the default registry, so registering another collector
        // with this name in the same process throws.
        return Counter.build()
                .name("phoenix_purchaser_mngt_service_search_count")
                .labelNames("paramKey")
                .help("search_count")
                .register();
    }
}
