/*
 * Provides a CMappingJacksonObjectMapper as the ObjectMapper bean. Because this bean exists,
 * Spring Boot's auto-configured ObjectMapper is not created.
 */
package com.calnelor.phoenix.recog.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.xplatframework.config.jackson.CMappingJacksonObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MsObjectMapperConfig {

    @Bean
    public ObjectMapper getObjectMapper() {
        return new CMappingJacksonObjectMapper();
    }
}
