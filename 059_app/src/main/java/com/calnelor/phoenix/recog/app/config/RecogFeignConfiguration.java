/*
 * Registers one FeignBasicAuthRequestInterceptor as a Spring bean. The bean name,
 * basicAuthRequestInterceptor, comes from the method name, and Feign clients in this application
 * context can use it.
 */
package com.calnelor.phoenix.recog.app.config;

import com.calnelor.xplatsecurity.feign.configuration.FeignBasicAuthRequestInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RecogFeignConfiguration {
    @Bean
    public FeignBasicAuthRequestInterceptor basicAuthRequestInterceptor(){
        return new FeignBasicAuthRequestInterceptor();
    }
}
