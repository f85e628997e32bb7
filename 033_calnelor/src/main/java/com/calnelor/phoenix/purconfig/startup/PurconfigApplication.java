package com.calnelor.phoenix.purconfig.startup;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.phoenix.oss.annotations.EnableOss;
import com.calnelor.xplatframework.spring.annotations.EnableUserContext;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * Scanning and Feign cover all of com.calnelor, not just this startup package, so beans and
 * clients from sibling packages load. DataSourceAutoConfiguration is excluded, so startup needs no
 * DataSource configuration.
 */
@EnableApolloConfig({"application", "xplat-common-config"})
@EnableFeignClients(basePackages = "com.calnelor")
@EnableDiscoveryClient
@ComponentScan("com.calnelor")
@SpringBootApplication(exclude = {DataSourceAutoConfiguration.class})
@EnableOss
@EnableUserContext
public class PurconfigApplication {

    public static void main(String[] args) {
        SpringApplication.run(PurconfigApplication.class, args);
    }
}
