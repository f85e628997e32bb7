/*
 * Exposes a CustomJacksonObjectMapper as the Spring ObjectMapper bean, so components that inject
 * ObjectMapper get its date and long handling.
 */
package com.calnelor.phoenix.file.web.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FileMapperConfig {

    /**
     * 默认的jsonmaper.
     *
     * @return
     */
    @Bean
    public ObjectMapper getObjectMapper() {
        return new CustomJacksonObjectMapper();
    }
}
