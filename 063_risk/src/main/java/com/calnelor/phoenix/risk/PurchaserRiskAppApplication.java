/*
 * Starts the service as a Spring Boot application with Apollo configuration, Eureka registration
 * and Feign clients, and keeps Spring from auto-configuring a database connection.
 */
package com.calnelor.phoenix.risk;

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
 * Feign interfaces and components are found anywhere under the com.calnelor root, including other
 * modules' packages.
 */
@EnableFeignClients(value = "com.calnelor")
@EnableApolloConfig
@EnableAutoConfiguration(exclude = DataSourceAutoConfiguration.class)
@SpringBootApplication
@ComponentScan(value = "com.calnelor")
@EnablePassUserInfoToMicroService
@EnableEurekaClient
@EnableOss
@EnableFileConfig
public class PurchaserRiskAppApplication implements CommandLineRunner {


    public static void main(String[] args) {
        // Builds and refreshes the context from the annotations above.
        SpringApplication.run(PurchaserRiskAppApplication.class, args);
    }


    /**
     * Spring calls this once after the context is refreshed, with main's arguments.
     */
    @Override
    public void run(String... args) throws Exception {


    }


}
