/*
 * Publishes a single FeignBasicAuthRequestInterceptor as a Spring bean, built with its no-argument
 * constructor, so it is available to the application's Feign client setup.
 */
package com.calnelor.phoenix.blacklist.app.config;

import com.calnelor.xplatsecurity.feign.configuration.FeignBasicAuthRequestInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class BlackListFeignConfiguration {

    @Bean
    public FeignBasicAuthRequestInterceptor basicAuthRequestInterceptor() {
        return new FeignBasicAuthRequestInterceptor();
    }

}
