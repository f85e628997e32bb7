/*
 * Registers CustomJacksonObjectMapper as the ObjectMapper bean, so code that injects ObjectMapper
 * gets its date handling, long handling and unknown-property handling.
 */
package com.calnelor.phoenix.bill.configuration;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MyObjectMapperConfig {

    @Bean
    public ObjectMapper getObjectMapper(){
        CustomJacksonObjectMapper objectMapper = new CustomJacksonObjectMapper();
        return objectMapper;
    }
}
