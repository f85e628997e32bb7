/*
 * Starts the collaborative service as a Spring Boot application with Apollo-backed configuration,
 * service-discovery registration, and Feign clients and components picked up from every package
 * under com.calnelor. MyBatis mappers are registered only from the two repository packages listed,
 * and AWS clients only from the sqs package.
 */
package com.calnelor.phoenix.collaborative;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.xplat.aws.spring.annotation.EnableAwsClient;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;

@MapperScan({"com.calnelor.phoenix.collaborative.repository.dao","com.calnelor.phoenix.collaborative.repository.daoext"})
@SpringBootApplication
@EnableApolloConfig
@EnableDiscoveryClient
@EnableFeignClients("com.calnelor")
@ComponentScan("com.calnelor")
@EnableAwsClient(packages = {
        "com.calnelor.phoenix.collaborative.sqs",
})
public class CollaborativeServiceApplication {

    public static void main(String[] args) {
        SpringApplication.run(CollaborativeServiceApplication.class, args);
    }
}
