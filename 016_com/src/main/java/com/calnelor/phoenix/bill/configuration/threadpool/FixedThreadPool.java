/*
 * Registers a Guava ThreadFactory bean whose threads are named split-pre-invoice-pool-0, -1 and so
 * on, with the counter replacing %d.
 */
package com.calnelor.phoenix.bill.configuration.threadpool;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ThreadFactory;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FixedThreadPool {
    @Bean
    ThreadFactory namedThreadFactory() {
        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder()
                .setNameFormat("split-pre-invoice-pool-%d").build();
        return namedThreadFactory;
    }

}
