/*
 * Supplies the application's Jackson ObjectMapper bean as a CMappingJacksonObjectMapper, so Spring
 * Boot's auto-configured default mapper is not created.
 */
package com.calnelor.phoenix.match.app.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.xplatframework.config.jackson.CMappingJacksonObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 配置
 */
@Configuration
public class MatchMapperConfig {

    @Bean
    public ObjectMapper getObjectMapper() {
        return new CMappingJacksonObjectMapper();
    }
}
