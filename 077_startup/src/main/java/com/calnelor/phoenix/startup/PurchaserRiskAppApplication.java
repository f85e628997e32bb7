package com.calnelor.phoenix.startup;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.phoenix.oss.annotations.EnableFileConfig;
import com.calnelor.phoenix.oss.annotations.EnableOss;
import com.calnelor.xplatframework.spring.annotations.EnablePassUserInfoToMicroService;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * Feign clients and components are scanned anywhere under com.calnelor, including library
 * packages with that prefix. DataSource auto-configuration is excluded, so no database connection
 * is built from properties at startup.
 */
@EnableFeignClients("com.calnelor")
@EnableApolloConfig
@EnableAutoConfiguration(exclude = DataSourceAutoConfiguration.class)
@SpringBootApplication
@ComponentScan({"com.calnelor"})
@EnablePassUserInfoToMicroService
@EnableEurekaClient
@EnableOss
@EnableFileConfig
public class PurchaserRiskAppApplication implements CommandLineRunner {

    public static void main(String[] args) {
        SpringApplication.run(PurchaserRiskAppApplication.class, args);
    }

    // Runs once after the context has started, with the arguments given to main.
    @Override
    public void run(String... args) throws Exception {

    }
}
