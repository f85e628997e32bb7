/*
 * Turns on OSS support through @EnableOss and exposes a FeignBasicAuthRequestInterceptor bean for
 * Feign clients. The bean is built with its no-argument constructor and takes no settings from
 * this class.
 */
package com.calnelor.phoenix.verify.app.config;

import com.calnelor.phoenix.oss.annotations.EnableOss;
import com.calnelor.xplatsecurity.feign.configuration.FeignBasicAuthRequestInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

// Brings in the OssUtil that VryInvoiceServiceTranslate is wired with.
@EnableOss
@Configuration
public class VerifyConfiguration {

  @Bean
  public FeignBasicAuthRequestInterceptor basicAuthRequestInterceptor() {
    return new FeignBasicAuthRequestInterceptor();
  }
}
