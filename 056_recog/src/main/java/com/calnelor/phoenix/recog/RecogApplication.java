package com.calnelor.phoenix.recog;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.phoenix.oss.annotations.EnableOss;
import com.calnelor.phoenix.tools.enable.EnablePurConfiguration;
import com.calnelor.phoenix.tools.redisson.RedissonConfiguration;
import com.calnelor.xplatframework.spring.annotations.EnableUserContext;
import com.calnelor.xplatjob.config.XxlJobConfig;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.scheduling.annotation.EnableAsync;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * Recog 识别、前端匹配
 */

@EnableApolloConfig
@SpringBootApplication
@MapperScan({ "com.calnelor.phoenix.recog.repository.dao", "com.calnelor.phoenix.recog.repository.daoext" })
@EnableEurekaClient
@ComponentScan("com.calnelor")
@EnableSwagger2
@EnableFeignClients(basePackages = "com.calnelor")
@EnableConfigurationProperties(XxlJobConfig.class)
@EnableOss
@EnableUserContext
@EnablePurConfiguration(RedissonConfiguration.class)
@EnableAsync
public class RecogApplication {

    // Starts the Spring context; the class annotations decide what gets loaded. Component and
    // Feign scanning cover all of com.calnelor, so beans and clients from any jar under that
    // package are picked up. MyBatis mappers come only from the two repository packages.
    public static void main(final String[] args) {
        SpringApplication.run(RecogApplication.class, args);
    }
}
