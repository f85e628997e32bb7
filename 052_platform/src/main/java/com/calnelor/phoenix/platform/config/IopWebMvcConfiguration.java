/*
 * Spring MVC configuration with the IopAlipayInterceptor bean injected by type, and an override of
 * WebMvcConfigurer's interceptor hook.
 */
package com.calnelor.phoenix.platform.config;

import com.calnelor.phoenix.platform.interceptor.IopAlipayInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class IopWebMvcConfiguration implements WebMvcConfigurer {
	
	/**
	 * 支付宝的拦截器
	 */
	@Autowired
	IopAlipayInterceptor  iopAlipayGatewayInterceptor;
  
	
	/**
	 * Spring MVC calls this once at startup with the interceptor registry. This body adds nothing
	 * to the registry.
	 */
	public void addInterceptors(InterceptorRegistry registry) {
	}
}
