/*
 * Starts the recognition service as a Spring Boot application, with configuration drawn from
 * Apollo, Feign HTTP clients enabled, registration with service discovery and OSSSettings bound as
 * configuration properties.
 */
package com.calnelor.phoenix.recog.app;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.phoenix.recog.app.config.OSSSettings;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * Scanning all of com.calnelor picks up beans outside this package. Excluding
 * DataSourceAutoConfiguration means Spring Boot creates no DataSource automatically at startup.
 */
@EnableApolloConfig
@EnableFeignClients
@EnableDiscoveryClient
@ComponentScan("com.calnelor")
@EnableConfigurationProperties(OSSSettings.class)
@SpringBootApplication(exclude = {DataSourceAutoConfiguration.class})
public class RecogApplication {
    public static void main(String[] args) {
		// Builds the application context from the annotations on this class and passes the
		// command-line arguments through, so they can override configured properties.
		SpringApplication.run(RecogApplication.class, args);
	}
}
