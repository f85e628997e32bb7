/*
 * Supplies the framework's CMappingJacksonObjectMapper as the ObjectMapper bean, so any component
 * that injects an ObjectMapper receives this subclass rather than a plain Jackson instance.
 */
package com.calnelor.phoenix.blacklist.app.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.xplatframework.config.jackson.CMappingJacksonObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class BlackListMyObjectMapperConfig {

  @Bean
  public ObjectMapper getObjectMapper() {
    return new CMappingJacksonObjectMapper();
  }
}
