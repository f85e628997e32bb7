package com.calnelor.phoenix.purchaser.openapi;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * 采购侧OpenAPI 服务入口.
 * @description: 对外开放采购方的相关接口服务
 */
@EnableFeignClients("com.calnelor")
@ComponentScan("com.calnelor")
@EnableApolloConfig
@EnableHystrix
@EnableConfigurationProperties({
})
@EnableAsync
@SpringBootApplication(exclude = DataSourceAutoConfiguration.class)
public class PurchaserOpenServiceApplication {
    // Startup never configures a JDBC DataSource because that auto-configuration is excluded.
    // Component and Feign client scanning both cover the whole com.calnelor package, so beans
    // from shared libraries under it load too.
    public static void main(String[] args) {
                SpringApplication.run(PurchaserOpenServiceApplication.class, args);
    }
}
