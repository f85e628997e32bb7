/*
 * Applies AppUserInfoInterceptor only to request paths under /api/v1/taxcode/, so every other path
 * runs without token checks.
 */
package com.calnelor.phoenix.taxcode.config.interceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class FileInterceptorConfig implements WebMvcConfigurer {

    /**
     * The interceptor is injected as a Spring bean rather than created with new, so its own
     * autowired fields are filled before use.
     */
    @Autowired
    private AppUserInfoInterceptor appUserInfoInterceptor;


    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(appUserInfoInterceptor).addPathPatterns("/api/v1/taxcode/**");
    }
}
