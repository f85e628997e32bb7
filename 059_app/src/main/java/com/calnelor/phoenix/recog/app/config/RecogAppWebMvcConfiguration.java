package com.calnelor.phoenix.recog.app.config;

import com.calnelor.tenant.security.server.interceptor.UserContextInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * @description: MVC config
 **/
@Configuration
public class RecogAppWebMvcConfiguration implements WebMvcConfigurer {
    @Autowired
    private UserContextInterceptor userContextInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // The trailing ** matches any depth below the prefix, so nested recog endpoints are
        // intercepted too.
        registry.addInterceptor(userContextInterceptor).addPathPatterns("/api/v1/recog/**");
    }

}
