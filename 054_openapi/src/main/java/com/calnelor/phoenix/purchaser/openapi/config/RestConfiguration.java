/*
 * Registers one RestTemplate bean for injection wherever plain HTTP calls are made outside Feign.
 */
package com.calnelor.phoenix.purchaser.openapi.config;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * The RestTemplate the invoice service is wired with.
 */
@Configuration
public class RestConfiguration {

    @Bean
    public RestTemplate restTemplate(RestTemplateBuilder builder) {
        // Building from Spring Boot's builder rather than calling new RestTemplate() keeps any
        // registered customizers and message converters applied.
        return builder.build();
    }
}
