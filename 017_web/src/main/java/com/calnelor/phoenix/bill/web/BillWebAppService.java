package com.calnelor.phoenix.bill.web;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.xplatframework.spring.annotations.EnablePassUserInfoToMicroService;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * Without this exclusion Spring Boot would build a DataSource from spring.datasource settings and
 * fail to start when no database URL is set.
 */
@EnableAutoConfiguration(exclude = DataSourceAutoConfiguration.class)  //禁用springboot默认加载的配置
@SpringBootApplication
@ComponentScan(value = "com.calnelor")
@EnableFeignClients("com.calnelor.phoenix")
@EnableApolloConfig
@EnableConfigurationProperties({
})
@EnableHystrix
@EnablePassUserInfoToMicroService
@EnableDiscoveryClient(autoRegister=false)
public class BillWebAppService {
  // Beans are scanned across all of com.calnelor, but Feign clients only under
  // com.calnelor.phoenix. The service can look up others through discovery but does not register
  // itself.
  public static void main(String[] args) {
    SpringApplication.run(BillWebAppService.class, args);
  }
}
