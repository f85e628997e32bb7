/*
 * Sets up Spring MVC for the auth app: requests under /api/v1/auth/ pass through the user-context
 * interceptor, and JSON bodies are converted with the app's JacksonMapper.
 */
package com.calnelor.phoenix.auth.app.config;

import com.calnelor.phoenix.auth.app.config.mapper.JacksonMapper;
import com.calnelor.tenant.security.server.interceptor.UserContextInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class AuthAppWebMvcConfiguration implements WebMvcConfigurer {

    /**
     * Filled with the bean that AuthConfiguration declares, so one interceptor instance serves
     * every matching request.
     */
    @Autowired
    private UserContextInterceptor userContextInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // 解析userInfo
        registry.addInterceptor(userContextInterceptor)
                .addPathPatterns("/api/v1/auth/**");
    }

    /**
     * Exposed as a bean so message conversion uses JacksonMapper's settings; the method builds a
     * new mapper each time it runs, which the container does once for this singleton.
     */
    @Bean
    public MappingJackson2HttpMessageConverter mappingJackson2HttpMessageConverter(){
        return new MappingJackson2HttpMessageConverter(new JacksonMapper());
    }
}
