/*
 * Registers CMappingJacksonObjectMapper as the ObjectMapper bean; with it present, Spring Boot
 * does not create its default Jackson mapper.
 */
package com.calnelor.phoenix.bill.web.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.xplatframework.config.jackson.CMappingJacksonObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class BillMapperConfig {

    @Bean
    public ObjectMapper getObjectMapper() {
        return new CMappingJacksonObjectMapper();
    }
}
