/*
 * Declares the UserContextInterceptor bean, built from the Spring ApplicationContext;
 * AuthAppWebMvcConfiguration injects this one instance and applies it to the auth API paths.
 */
package com.calnelor.phoenix.auth.app.config;

import com.calnelor.tenant.security.server.interceptor.UserContextInterceptor;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AuthConfiguration {


    /**
     * 租户信息解析
     */
    @Bean
    public UserContextInterceptor userContextInterceptor(ApplicationContext applicationContext){
        return new UserContextInterceptor(applicationContext);
    }
}
