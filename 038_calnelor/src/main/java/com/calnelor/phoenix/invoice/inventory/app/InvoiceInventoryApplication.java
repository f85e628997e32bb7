package com.calnelor.phoenix.invoice.inventory.app;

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
 * The DataSource exclusion lets this service start with no JDBC settings. Scanning all of
 * com.calnelor picks up beans from shared libraries, while Feign clients are found only under
 * com.calnelor.phoenix.
 */
@EnableAutoConfiguration(exclude = {DataSourceAutoConfiguration.class})
@SpringBootApplication
@ComponentScan(value = "com.calnelor")
@EnableFeignClients("com.calnelor.phoenix")
@EnableApolloConfig
@EnableConfigurationProperties({})
@EnableHystrix
@EnablePassUserInfoToMicroService
public class InvoiceInventoryApplication {

  public static void main(String[] args) {

    SpringApplication.run(InvoiceInventoryApplication.class, args);
  }
}
