/*
 * Supplies the ObjectMapper bean for JSON handling, built from the framework's Jackson subclass.
 */
package com.calnelor.phoenix.auth.app.config.annotation;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.xplatframework.config.jackson.CMappingJacksonObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AuthMapperConfig{
    @Bean
    public ObjectMapper getObjectMapper(){
        // Declared as ObjectMapper, so injection points see only the Jackson type.
        return new CMappingJacksonObjectMapper();
    }
}
