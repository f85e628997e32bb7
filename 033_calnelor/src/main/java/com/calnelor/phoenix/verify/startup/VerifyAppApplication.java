package com.calnelor.phoenix.verify.startup;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * DataSource auto-configuration is excluded, so startup needs no JDBC settings; component and
 * Feign scans cover all of com.calnelor, not just this startup package.
 */
@SpringBootApplication(exclude = {DataSourceAutoConfiguration.class})
@EnableDiscoveryClient
@EnableFeignClients({"com.calnelor"})
@ComponentScan({"com.calnelor"})
@EnableApolloConfig({"application", "xplat-common-config"})
public class VerifyAppApplication {
    public static void main(String[] args) {
        SpringApplication.run(VerifyAppApplication.class, args);
    }
}
