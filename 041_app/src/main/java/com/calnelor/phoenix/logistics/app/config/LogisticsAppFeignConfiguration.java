/*
 * Adds a FeignBasicAuthRequestInterceptor bean to the Spring context. Because @Bean methods in a
 * proxied @Configuration class are singleton by default, the method body runs only once.
 */
package com.calnelor.phoenix.logistics.app.config;

import com.calnelor.xplatsecurity.feign.configuration.FeignBasicAuthRequestInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class LogisticsAppFeignConfiguration {
  @Bean
  public FeignBasicAuthRequestInterceptor basicAuthRequestInterceptor() {
    return new FeignBasicAuthRequestInterceptor();
  }
}
