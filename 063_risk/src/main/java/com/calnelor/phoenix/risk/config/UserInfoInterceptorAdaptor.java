/*
 * Registers the platform's AppApiSecurityInterceptor and then UserInfoInterceptor for the tenant,
 * global and risk-app API paths. The order matters: Spring calls preHandle in registration order,
 * so the security interceptor runs, and can stop the request, before UserInfoInterceptor reads the
 * context. A request to /tenant/risk/v1/x passes through both, while a path that matches none of
 * these patterns runs neither.
 */
package com.calnelor.phoenix.risk.config;

import com.calnelor.xplatsecurity.Interceptor.AppApiSecurityInterceptor;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@Slf4j
public class UserInfoInterceptorAdaptor implements WebMvcConfigurer {

    @Autowired
    private AppApiSecurityInterceptor appApiSecurityInterceptor;


    @Bean
    public HandlerInterceptor userInfoInterceptor() {
        return new UserInfoInterceptor();
    }


    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        log.info("初始化拦截器！");
        registry.addInterceptor(appApiSecurityInterceptor).addPathPatterns("/tenant/risk/v1/**" ,"/api/v1/risk-app/**")
                .addPathPatterns("/global/risk/v1/**" ,"/api/v1/risk-app/**");
        // userInfoInterceptor() goes through the configuration proxy, so the object registered is
        // the bean with its holders injected.
        registry.addInterceptor(userInfoInterceptor()).addPathPatterns("/tenant/risk/v1/**" ,"/api/v1/risk-app/**")
                .addPathPatterns("/global/risk/v1/**" ,"/api/v1/risk-app/**");
    }

}
