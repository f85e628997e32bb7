/*
 * Outside the prod profile, sets Feign's log level to FULL, which logs the headers, bodies and
 * metadata of Feign requests and responses.
 */
package com.calnelor.phoenix.risk.config;

import feign.Logger;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Configuration
@Profile("!prod")
public class FeignLogConfig {
    @Bean
    Logger.Level feignLogger() {
        return Logger.Level.FULL;
    }
}
