/*
 * Starts a Spring Boot application whose class-level annotations turn on auto-configuration,
 * Apollo configuration, Hystrix circuit breakers and Feign HTTP clients; the class holds no state
 * and serves only as the configuration root handed to SpringApplication.
 */
package com.calnelor.phoenix.invoice.inventory.startup;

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
 * Excluding DataSourceAutoConfiguration lets startup succeed without JDBC settings. Scanning
 * "com.calnelor" picks up beans outside this package, while Feign clients are found only under
 * "com.calnelor.phoenix".
 */
@EnableAutoConfiguration(exclude = {
        DataSourceAutoConfiguration.class
})
@SpringBootApplication
@ComponentScan("com.calnelor")
@EnableFeignClients("com.calnelor.phoenix")
@EnableApolloConfig
@EnableConfigurationProperties({})
@EnableHystrix
@EnablePassUserInfoToMicroService
public class InvoiceInventoryApplication {

	public static void main(String[] args) {
		// Passing this class as the primary source makes its annotations drive the component scan
		// and configuration, and forwarding args lets command-line properties override other
		// settings.
		SpringApplication.run(InvoiceInventoryApplication.class, args);
	}

}
