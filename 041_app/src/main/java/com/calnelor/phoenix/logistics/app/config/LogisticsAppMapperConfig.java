/*
 * Supplies the ObjectMapper bean as a CMappingJacksonObjectMapper, so any component that injects
 * ObjectMapper by type receives this instance.
 */
package com.calnelor.phoenix.logistics.app.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.xplatframework.config.jackson.CMappingJacksonObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class LogisticsAppMapperConfig {
    @Bean
    public ObjectMapper getObjectMapper() {
        return new CMappingJacksonObjectMapper();
    }
}
