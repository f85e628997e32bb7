/*
 * Spring configuration that creates the shared UserContextInterceptor bean from the application
 * context so Spring MVC configuration can inject it.
 */
package com.calnelor.phoenix.purchaser.openapi.config;

import com.calnelor.tenant.security.server.interceptor.UserContextInterceptor;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class OpenConfiguration {

    @Bean
    public UserContextInterceptor userContextInterceptor(ApplicationContext applicationContext) {
        // The interceptor receives the whole context, not individual beans.
        return new UserContextInterceptor(applicationContext);
    }

}
