/*
 * Builds the UserContextInterceptor bean from the application context, which lets
 * MatchAppWebMvcConfiguration inject it and register it for the match routes.
 */
package com.calnelor.phoenix.match.app.config;

import com.calnelor.tenant.security.server.interceptor.UserContextInterceptor;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MatchConfiguration {

	@Bean
	public UserContextInterceptor userContextInterceptor(ApplicationContext applicationContext) {
		return new UserContextInterceptor(applicationContext);
	}
}
