/*
 * Puts the injected security interceptor in front of this web layer's tax code endpoints, so
 * matching requests pass through it before any controller method runs.
 */
package com.calnelor.phoenix.taxcode.web.config;

import com.calnelor.xplatsecurity.Interceptor.AppApiSecurityInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class TaxcodeInterceptorConfig implements WebMvcConfigurer{

    @Autowired
    private AppApiSecurityInterceptor appApiSecurityInterceptor;

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		// The pattern matches every path below /api/v1/taxcode at any depth. Paths outside it are
		// not matched by this registration.
		registry.addInterceptor(appApiSecurityInterceptor).addPathPatterns("/api/v1/taxcode/**");
	}
}
