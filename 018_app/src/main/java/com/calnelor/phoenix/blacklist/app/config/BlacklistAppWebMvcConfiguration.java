package com.calnelor.phoenix.blacklist.app.config;

import com.calnelor.xplatsecurity.Interceptor.AppApiSecurityInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ContentNegotiationConfigurer;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class BlacklistAppWebMvcConfiguration implements WebMvcConfigurer {

  @Autowired
  AppApiSecurityInterceptor appApiSecurityInterceptor;

  @Override
  public void addInterceptors(InterceptorRegistry registry) {
    //对/api/v1/blacklist/**下的接口执行安全拦截
    registry.addInterceptor(appApiSecurityInterceptor).addPathPatterns("/api/v1/blacklist/**");
    }

  @Override
  public void configureContentNegotiation(ContentNegotiationConfigurer configurer) {
      // With this off, a URL suffix such as .json or .xml no longer chooses the response format;
      // other strategies, such as the Accept header, decide instead.
      configurer.favorPathExtension(false);
  }
}
