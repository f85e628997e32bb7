package com.calnelor.phoenix.verify;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.phoenix.oss.annotations.EnableOss;
import com.calnelor.xplatjob.config.XxlJobConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * Component scanning covers all of com.calnelor, not just this package, so beans in other
 * com.calnelor packages load too; XxlJobConfig is bound from configuration properties.
 */
@EnableAsync
@SpringBootApplication
@EnableApolloConfig
@EnableEurekaClient
@EnableConfigurationProperties({XxlJobConfig.class})
@EnableOss
@ComponentScan(value = ("com.calnelor"))
public class VerifyServiceApplication {

	public static void main(String[] args) {
		SpringApplication.run(VerifyServiceApplication.class, args);
	}

}
