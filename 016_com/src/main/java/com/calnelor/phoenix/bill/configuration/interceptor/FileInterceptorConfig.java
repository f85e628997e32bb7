/*
 * Adds AppUserInfoInterceptor to Spring MVC, limited to the bill API paths. The
 * useing.only.service property can turn it off.
 */
package com.calnelor.phoenix.bill.configuration.interceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class FileInterceptorConfig implements WebMvcConfigurer {

    @Autowired
    private AppUserInfoInterceptor appUserInfoInterceptor;

    @Value("${useing.only.service:true}")
    private boolean onlyService;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        if(onlyService) {
            // "**" matches every nested path, e.g. /api/v1/bill/a/b.
            registry.addInterceptor(appUserInfoInterceptor).addPathPatterns("/api/v1/bill/**");
        }
    }
}
