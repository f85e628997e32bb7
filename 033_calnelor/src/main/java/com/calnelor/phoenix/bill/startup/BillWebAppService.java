package com.calnelor.phoenix.bill.startup;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.xplatframework.spring.annotations.EnablePassUserInfoToMicroService;
import com.calnelor.xplatframework.spring.annotations.EnableUserContext;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * No DataSource is auto-configured, so any database connection must be defined explicitly.
 * Scanning all of com.calnelor picks up beans outside this startup package, while Feign clients
 * are only found under com.calnelor.phoenix.
 */
@EnableAutoConfiguration(exclude = {DataSourceAutoConfiguration.class})
@SpringBootApplication
@ComponentScan(basePackages = "com.calnelor")
@EnableFeignClients(basePackages = "com.calnelor.phoenix")
@EnableApolloConfig
@EnableConfigurationProperties({})
@EnableHystrix
@EnablePassUserInfoToMicroService
@EnableUserContext
public class BillWebAppService {
  public static void main(String[] args) {
    SpringApplication.run(BillWebAppService.class, args);
  }
}
