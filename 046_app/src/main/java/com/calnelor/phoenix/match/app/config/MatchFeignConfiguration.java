/*
 * Publishes one FeignBasicAuthRequestInterceptor bean, built with its no-argument constructor,
 * into the application context that the Feign clients use.
 */
package com.calnelor.phoenix.match.app.config;

import com.calnelor.xplatsecurity.feign.configuration.FeignBasicAuthRequestInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Feign 配置
 */
@Configuration
public class MatchFeignConfiguration {

    @Bean
    public FeignBasicAuthRequestInterceptor basicAuthRequestInterceptor() {
        return new FeignBasicAuthRequestInterceptor();
    }
}
