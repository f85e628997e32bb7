package com.calnelor.phoenix.auth.startup;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.xplatframework.spring.annotations.EnableUserContext;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * Scanning and Feign client lookup cover all of com.calnelor, not just this package; DataSource
 * auto-configuration is excluded, so Spring Boot creates no database connection at startup.
 */
@EnableApolloConfig(value = { "application", "xplat-common-config" })
@EnableFeignClients(basePackages = "com.calnelor")
@EnableDiscoveryClient
@ComponentScan("com.calnelor")
@SpringBootApplication(exclude = {DataSourceAutoConfiguration.class})
@EnableUserContext
public class AuthApplication {
    public static void main(String [] _args){
        SpringApplication.run(AuthApplication.class, _args);
    }
}
