package com.calnelor.match;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.xplatjob.config.XxlJobConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * Component and Feign scans both cover all of com.calnelor, not just this package, so beans and
 * clients from shared modules under that root are registered.
 */
@EnableApolloConfig
@SpringBootApplication
@EnableEurekaClient
@EnableFeignClients(basePackages = {"com.calnelor"})
@EnableConfigurationProperties({XxlJobConfig.class})
@ComponentScan("com.calnelor")
public class MatchApplication {
    public static void main(String[] args) {
        SpringApplication.run(MatchApplication.class, args);
    }
}
