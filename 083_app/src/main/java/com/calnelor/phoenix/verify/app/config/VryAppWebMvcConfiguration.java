/*
 * Registers AppApiSecurityInterceptor with Spring MVC for requests under /api/v1/vry/, the prefix
 * that ApiV1Vry gives both controllers. Requests on other paths skip the interceptor.
 */
package com.calnelor.phoenix.verify.app.config;

import com.calnelor.xplatsecurity.Interceptor.AppApiSecurityInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class VryAppWebMvcConfiguration implements WebMvcConfigurer {

  @Autowired
  private AppApiSecurityInterceptor appApiSecurityInterceptor;

  @Override
  public void addInterceptors(InterceptorRegistry registry) {
    // 需要认证的路径
    registry.addInterceptor(appApiSecurityInterceptor).addPathPatterns(PATHS);
  }

  /**
   * The ** pattern matches any depth below /api/v1/vry. Adding an entry here extends the
   * interceptor to more paths.
   */
  private static final String [] PATHS = {
          "/api/v1/vry/**"
  };
}
