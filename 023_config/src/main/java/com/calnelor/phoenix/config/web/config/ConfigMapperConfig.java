/*
 * Supplies a CMappingJacksonObjectMapper as the ObjectMapper bean that the application context
 * hands out.
 */
package com.calnelor.phoenix.config.web.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.xplatframework.config.jackson.CMappingJacksonObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ConfigMapperConfig {

    @Bean
    public ObjectMapper getObjectMapper(){
        // A new instance is built once, when the singleton bean is created.
        return new CMappingJacksonObjectMapper();
    }
}
