package com.calnelor.phoenix.file.startup;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.phoenix.oss.annotations.EnableFileConfig;
import com.calnelor.phoenix.oss.annotations.EnableOss;
import com.calnelor.xplatframework.spring.annotations.EnablePassUserInfoToMicroService;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * DataSource auto-configuration is excluded, so the app starts without a JDBC URL and no database
 * connection exists unless defined explicitly. The scan listed below replaces the default package
 * scan and covers all of com.calnelor.
 */
@EnableAutoConfiguration(exclude={DataSourceAutoConfiguration.class})
@SpringBootApplication
@EnablePassUserInfoToMicroService
@ComponentScan({"com.calnelor","com.calnelor.xplatsecurity"})
@EnableFeignClients("com.calnelor.phoenix")
@EnableApolloConfig("file-function-config")
@EnableOss
@EnableFileConfig
@EnableConfigurationProperties
public class FileWebAppService {

	// Args go to Spring, so --key=value options become properties.
	public static void main(String[] args) {
		SpringApplication.run(FileWebAppService.class, args);
	}
}
