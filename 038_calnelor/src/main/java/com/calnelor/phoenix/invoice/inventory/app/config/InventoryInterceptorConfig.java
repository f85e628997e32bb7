/*
 * Registers the injected AppApiSecurityInterceptor with Spring MVC so it runs only on requests
 * under /api/v1/invoiceInventory/; requests to other paths skip it.
 */
package com.calnelor.phoenix.invoice.inventory.app.config;

import com.calnelor.xplatsecurity.Interceptor.AppApiSecurityInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class InventoryInterceptorConfig implements WebMvcConfigurer {
  @Autowired
  private AppApiSecurityInterceptor appApiSecurityInterceptor;

  /**
   * 配置API通用拦截器
   */
  @Override
  public void addInterceptors(InterceptorRegistry registry) {
    // The ** pattern matches any depth below the prefix, so nested endpoints are covered too.
    registry.addInterceptor(appApiSecurityInterceptor)
        .addPathPatterns("/api/v1/invoiceInventory/**");
  }
}
