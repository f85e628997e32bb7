package com.calnelor.boot;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.xplatframework.spring.annotations.EnablePassUserInfoToMicroService;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * Scanning from com.calnelor rather than com.calnelor.boot reaches Feign clients and beans in
 * other packages; excluding DataSource auto-configuration means no DataSource is created from
 * spring.datasource properties.
 */
@EnableFeignClients(basePackages = {"com.calnelor"})
@EnableDiscoveryClient
@ComponentScan( basePackages = {"com.calnelor"} )
@SpringBootApplication(exclude = DataSourceAutoConfiguration.class)
@EnableApolloConfig
@EnablePassUserInfoToMicroService
public class Application {

	public static void main(String[] args) {
		SpringApplication.run(Application.class,args);
	}

}
