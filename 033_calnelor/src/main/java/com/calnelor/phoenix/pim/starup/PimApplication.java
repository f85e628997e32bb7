package com.calnelor.phoenix.pim.starup;

import com.calnelor.xplatjob.config.XxlJobConfig;
import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * Beans and Feign clients are picked up across all of com.calnelor, not just this package; no
 * DataSource is auto-configured, so startup needs no datasource settings.
 */
@EnableApolloConfig({"application", "xplat-common-config"})
@EnableFeignClients("com.calnelor")
@ComponentScan({"com.calnelor"})
@SpringBootApplication(exclude = DataSourceAutoConfiguration.class)
@EnableConfigurationProperties(XxlJobConfig.class)
public class PimApplication {

    public static void main(String[] args) {
        SpringApplication.run(PimApplication.class, args);
    }

}
