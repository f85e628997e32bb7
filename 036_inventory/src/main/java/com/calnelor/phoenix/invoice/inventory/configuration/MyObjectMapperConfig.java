/*
 * Registers a CMappingJacksonObjectMapper as an ObjectMapper bean, so any component injected with
 * ObjectMapper from this context receives that subclass.
 */
package com.calnelor.phoenix.invoice.inventory.configuration;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.xplatframework.config.jackson.CMappingJacksonObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MyObjectMapperConfig {
    @Bean
    public ObjectMapper getObjectMapper(){
        return new CMappingJacksonObjectMapper();
    }
}
