/*
 * Boots the Spring Boot service that serves the invoice inventory endpoints and answers them
 * through a Feign client that calls another service. The annotations on the class turn on Apollo
 * config, Hystrix and EnablePassUserInfoToMicroService. Feign clients are registered only from
 * com.calnelor.phoenix, which is where InvoiceInventoryClient lives.
 */
package com.calnelor.invoice.inventory.app;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.xplatframework.spring.annotations.EnablePassUserInfoToMicroService;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * Data source auto-configuration is excluded, so the app starts without any JDBC settings.
 * Component scanning covers all of com.calnelor, not just this package.
 */
@EnableAutoConfiguration(exclude = DataSourceAutoConfiguration.class)
@SpringBootApplication
@ComponentScan("com.calnelor")
@EnableFeignClients(basePackages = "com.calnelor.phoenix")
@EnableApolloConfig
@EnableConfigurationProperties({
})
@EnableHystrix
@EnablePassUserInfoToMicroService

public class InvoiceInventoryApplication {

  public static void main(String[] args) {

		// Starts the context with this class as its primary source, so every annotation above
		// takes effect; args are passed on as command-line property overrides.
		SpringApplication.run(InvoiceInventoryApplication.class, args);
	}
}
