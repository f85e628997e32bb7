/*
 * Supplies the application's Jackson ObjectMapper as a CMappingJacksonObjectMapper, so every
 * component injecting ObjectMapper gets that subclass instead of Spring Boot's default.
 */
package com.calnelor.phoenix.recog.app.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.xplatframework.config.jackson.CMappingJacksonObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RecogObjectMapperConfig {
    @Bean
    public ObjectMapper getObjectMapper(){
        return new CMappingJacksonObjectMapper();
    }
}
