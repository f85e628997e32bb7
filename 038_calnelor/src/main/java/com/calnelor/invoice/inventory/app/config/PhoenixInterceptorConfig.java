/*
 * Hooks AppApiSecurityInterceptor into Spring MVC for requests under the controllers' base path,
 * so calls to the invoice inventory endpoints pass through it before they reach the controller.
 */
package com.calnelor.invoice.inventory.app.config;

import com.calnelor.invoice.inventory.app.annotation.InvoiceInventoryAPIV1;
import com.calnelor.xplatsecurity.Interceptor.AppApiSecurityInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class PhoenixInterceptorConfig implements WebMvcConfigurer {


  @Autowired
  private AppApiSecurityInterceptor appApiSecurityInterceptor;

  @Override
  public void addInterceptors(InterceptorRegistry registry) {
    registry.addInterceptor(appApiSecurityInterceptor)
        .addPathPatterns(InvoiceInventoryAPIV1.APPPATH + "/**");
  }


}
