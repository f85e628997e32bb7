package com.calnelor.phoenix.taxcode.startup;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.xplatframework.spring.annotations.EnablePassUserInfoToMicroService;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * No DataSource is auto-built from spring.datasource properties, so any database access needs its
 * own configuration. Only the two listed packages are scanned for beans, and Feign clients are
 * found only under com.calnelor.phoenix.
 */
@EnableAutoConfiguration(exclude = {
    DataSourceAutoConfiguration.class
})
@SpringBootApplication
@ComponentScan({"com.calnelor.phoenix",
        "com.calnelor.xplatsecurity"
})
@EnableFeignClients({
        "com.calnelor.phoenix"
})
@EnableApolloConfig
@EnableConfigurationProperties({})
@EnablePassUserInfoToMicroService
public class TaxCodeWebApplication {

    public static void main(String[] args){
        SpringApplication.run(TaxCodeWebApplication.class,args);
    }
}
