package com.calnelor.phoenix.recog.startup;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.phoenix.recog.app.config.OSSSettings;
import com.calnelor.xplatframework.spring.annotations.EnableUserContext;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * Scanning starts at com.calnelor, not this startup package, so beans and Feign clients in
 * sibling packages are found. DataSource auto-configuration is excluded, so no DataSource bean is
 * built from spring.datasource properties.
 */
@SpringBootApplication(exclude = {DataSourceAutoConfiguration.class})
@EnableConfigurationProperties({OSSSettings.class})
@ComponentScan("com.calnelor")
@EnableDiscoveryClient
@EnableFeignClients(basePackages = "com.calnelor")
@EnableApolloConfig({"application","xplat-common-config"})
@EnableUserContext
public class RecogApplication {

    public static void main(String[] args) {
        SpringApplication.run(RecogApplication.class, args);
    }
}
