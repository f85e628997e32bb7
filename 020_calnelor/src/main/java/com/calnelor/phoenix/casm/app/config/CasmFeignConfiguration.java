/*
 * Publishes a single FeignBasicAuthRequestInterceptor as a Spring bean, because beans are
 * singletons by default.
 */
package com.calnelor.phoenix.casm.app.config;

import com.calnelor.xplatsecurity.feign.configuration.FeignBasicAuthRequestInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CasmFeignConfiguration {
  @Bean
  public FeignBasicAuthRequestInterceptor basicAuthRequestInterceptor() {
    return new FeignBasicAuthRequestInterceptor();
  }
}
