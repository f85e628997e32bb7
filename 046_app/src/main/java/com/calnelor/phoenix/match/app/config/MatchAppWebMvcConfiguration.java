/*
 * Registers the user-context interceptor for the match API routes and turns off choosing the
 * response media type by path extension.
 */
package com.calnelor.phoenix.match.app.config;

import com.calnelor.tenant.security.server.interceptor.UserContextInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ContentNegotiationConfigurer;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class MatchAppWebMvcConfiguration implements WebMvcConfigurer {

	@Autowired
	private UserContextInterceptor userContextInterceptor;

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		registry.addInterceptor(userContextInterceptor).addPathPatterns("/api/v1/match/**");
	}

	@Override
	public void configureContentNegotiation(ContentNegotiationConfigurer configurer) {
		// With this off, a suffix such as .json on a request path no longer selects the response
		// format.
		configurer.favorPathExtension(false);
	}
}
