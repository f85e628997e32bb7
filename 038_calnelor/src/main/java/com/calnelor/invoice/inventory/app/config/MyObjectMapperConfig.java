/*
 * Registers CMappingJacksonObjectMapper as the ObjectMapper bean, so Spring Boot's own default
 * mapper backs off and JSON conversion uses this one.
 */
package com.calnelor.invoice.inventory.app.config;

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
