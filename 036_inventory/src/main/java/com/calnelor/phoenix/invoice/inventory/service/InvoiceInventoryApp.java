package com.calnelor.phoenix.invoice.inventory.service;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.xplatframework.spring.annotations.EnableUserContext;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * Components and Feign clients are scanned from the whole com.calnelor root, so beans in shared
 * libraries load too; MyBatis mappers are taken only from the dao and daoext packages.
 */
@EnableUserContext
@SpringBootApplication
@EnableDiscoveryClient
@EnableApolloConfig
@EnableTransactionManagement
@EnableFeignClients(basePackages = "com.calnelor")
@ComponentScan(basePackages = {"com.calnelor"})
@MapperScan(basePackages = {"com.calnelor.phoenix.invoice.inventory.repository.dao",
        "com.calnelor.phoenix.invoice.inventory.repository.daoext"})
@EnableHystrix
public class InvoiceInventoryApp {

  public static void main(String[] args) {
    SpringApplication.run(InvoiceInventoryApp.class, args);
  }
}
