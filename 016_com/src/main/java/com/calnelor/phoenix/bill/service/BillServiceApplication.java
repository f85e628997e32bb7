package com.calnelor.phoenix.bill.service;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.phoenix.oss.annotations.EnableOss;
import com.calnelor.xplat.aws.spring.annotation.EnableAwsClient;
import com.calnelor.xplatframework.spring.annotations.EnableUserContext;
import com.calnelor.xplatjob.config.XxlJobConfig;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.data.elasticsearch.repository.config.EnableElasticsearchRepositories;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * Component and Feign scanning cover all of com.calnelor, so beans in sibling packages such as
 * the seller-config extension parser are registered too. Mapper, Elasticsearch and AWS scanning
 * cover only the listed packages; classes placed outside them are not picked up.
 */
@EnableUserContext
@SpringBootApplication()
@EnableDiscoveryClient
@EnableApolloConfig
@EnableTransactionManagement
@EnableFeignClients(value = "com.calnelor")
@ComponentScan({"com.calnelor"})
@MapperScan({"com.calnelor.phoenix.bill.repository.dao", "com.calnelor.phoenix.bill.repository.daoext"})
@EnableHystrix
@EnableOss
@EnableElasticsearchRepositories(basePackages = "com.calnelor.phoenix.bill.es.dao")
@EnableAwsClient(packages = "com.calnelor.phoenix.bill.sqs")
@EnableConfigurationProperties(XxlJobConfig.class)
public class BillServiceApplication implements CommandLineRunner {

  public static void main(String[] args) {
    SpringApplication.run(BillServiceApplication.class, args);
  }

  @Override
  public void run(String... strings) throws Exception {
    for (int i = 0; i < 10; i++) {
    }
  }
}
