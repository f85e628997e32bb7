/*
 * Hooks the shared AppApiSecurityInterceptor into Spring MVC for the logistics API paths.
 */
package com.calnelor.phoenix.logistics.app.config;

import com.calnelor.xplatsecurity.Interceptor.AppApiSecurityInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class LogisticsAppWebMvcConfiguration implements WebMvcConfigurer {
    @Autowired
    AppApiSecurityInterceptor appApiSecurityInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // The pattern is a literal copy of ApiV1Logistics.PATH, so every controller carrying that
        // annotation is intercepted. If that prefix is renamed and this string is not, those
        // endpoints bypass the interceptor.
        registry.addInterceptor(appApiSecurityInterceptor).addPathPatterns("/api/v1/logistics/**");
    }
}
