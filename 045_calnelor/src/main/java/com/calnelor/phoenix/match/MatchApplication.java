package com.calnelor.phoenix.match;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.phoenix.oss.annotations.EnableOss;
import com.calnelor.xplat.aws.spring.annotation.EnableAwsClient;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

/**
 * Component and Feign scanning cover the whole com.calnelor root, not only this package, so
 * beans and clients from shared libraries under that root are registered too.
 */
@EnableApolloConfig
@SpringBootApplication
@EnableEurekaClient
@EnableOss
@EnableFeignClients(basePackages = "com.calnelor")
@ComponentScan("com.calnelor")
@EnableAwsClient(packages = "com.calnelor.phoenix.match.sqs")
public class MatchApplication {

    public static void main(String[] args) {
        SpringApplication.run(MatchApplication.class, args);
    }
}
