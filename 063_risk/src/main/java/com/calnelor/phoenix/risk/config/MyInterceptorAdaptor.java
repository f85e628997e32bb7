/*
 * Only in the dev profile, exposes MyInterceptor as a bean and registers it with no path patterns,
 * so it runs for every handled request.
 */
package com.calnelor.phoenix.risk.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@Profile({"dev"})
public class MyInterceptorAdaptor implements WebMvcConfigurer {

    @Bean
    public HandlerInterceptor testInterceptor() {
        return new MyInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // The call to the @Bean method goes through the configuration proxy, so the managed
        // instance is registered, with its holder injected.
        registry.addInterceptor(testInterceptor());
    }
}
