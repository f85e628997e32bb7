/*
 * Declares the UserContextInterceptor bean, built from the ApplicationContext, which
 * RecogAppWebMvcConfiguration injects and registers for the recog API paths.
 */
package com.calnelor.phoenix.recog.app.config;

import com.calnelor.tenant.security.server.interceptor.UserContextInterceptor;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * @description: Recog configuration
 **/
@Configuration
public class RecogConfiguration {

    /**
     * Spring supplies the running ApplicationContext as this factory method's argument.
     */
    @Bean
    public UserContextInterceptor userContextInterceptor(ApplicationContext applicationContext) {
        return new UserContextInterceptor(applicationContext);
    }

}
