/*
 * Publishes one FeignBasicAuthRequestInterceptor, built with its no-argument constructor, as a
 * Spring bean named basicAuthRequestInterceptor.
 */
package com.calnelor.phoenix.config.web.config;

import com.calnelor.xplatsecurity.feign.configuration.FeignBasicAuthRequestInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FeignConfiguration {
    @Bean
    public FeignBasicAuthRequestInterceptor basicAuthRequestInterceptor() {
        return new FeignBasicAuthRequestInterceptor();
    }
}
