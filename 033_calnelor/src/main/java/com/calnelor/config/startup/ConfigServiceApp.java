package com.calnelor.config.startup;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.xplatframework.spring.annotations.EnablePassUserInfoToMicroService;
import com.calnelor.xplatframework.spring.annotations.EnableUserContext;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * DataSource auto-configuration is excluded, so startup needs no JDBC settings. Component scanning
 * covers all of com.calnelor, not just this package, while Feign clients are found only under
 * com.calnelor.phoenix.
 */
@EnableUserContext
@EnableAutoConfiguration( exclude = {DataSourceAutoConfiguration.class})
@SpringBootApplication
@ComponentScan("com.calnelor")
@EnableFeignClients({"com.calnelor.phoenix"})
@EnableApolloConfig
@EnableConfigurationProperties({})
@EnablePassUserInfoToMicroService
public class ConfigServiceApp {


    public static void main( String[] args ) {
        SpringApplication.run(ConfigServiceApp.class,args);
    }

}
