/*
 * Exposes a CMappingJacksonObjectMapper as the ObjectMapper bean, so components that inject
 * ObjectMapper by type receive this instance.
 */
package com.calnelor.phoenix.verify.app.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.xplatframework.config.jackson.CMappingJacksonObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class VerifyMapperConfig {

  @Bean
  public ObjectMapper getObjectMapper() {
    return new CMappingJacksonObjectMapper();
  }
}
