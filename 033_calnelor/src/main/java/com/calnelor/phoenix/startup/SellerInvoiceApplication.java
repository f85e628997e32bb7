package com.calnelor.phoenix.startup;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.xplatframework.spring.annotations.EnablePassUserInfoToMicroService;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * The scan root is com.calnelor because the default, com.calnelor.phoenix.startup, would miss
 * Feign clients and beans in other packages; DataSource auto-configuration is likewise left out.
 */
@EnableFeignClients(basePackages = "com.calnelor")
@EnableDiscoveryClient
@ComponentScan(basePackages = "com.calnelor")
@SpringBootApplication(exclude = DataSourceAutoConfiguration.class)
@EnableApolloConfig
@EnablePassUserInfoToMicroService
public class SellerInvoiceApplication {
	public static void main(String[] args) {
		SpringApplication.run(SellerInvoiceApplication.class, args);
	}
}
