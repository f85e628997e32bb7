/*
 * Registers a CMappingJacksonObjectMapper as the ObjectMapper bean, so any component that injects
 * ObjectMapper receives this configured subclass.
 */
package com.calnelor.phoenix.casm.app.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.xplatframework.config.jackson.CMappingJacksonObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CasmMapperConfig {

	@Bean
	public ObjectMapper getObjectMapper() {
		return new CMappingJacksonObjectMapper();
	}
}
