/*
 * Registers the injected AppApiSecurityInterceptor with Spring MVC so that it runs only for
 * requests under /api/v1/bill/.
 */
package com.calnelor.phoenix.bill.web.config;

import com.calnelor.xplatsecurity.Interceptor.AppApiSecurityInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * @category 第三方API安全验证拦截器配置
 */
@Configuration
public class PhoenixInterceptorConfig implements WebMvcConfigurer {

    @Autowired
    private AppApiSecurityInterceptor appApiSecurityInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {

        // The ** pattern also matches nested paths such as /api/v1/bill/a/b; requests on all other
        // paths bypass this interceptor.
        registry.addInterceptor(appApiSecurityInterceptor)
                .addPathPatterns("/api/v1/bill/**");
    }

}
