/*
 * Boots the ES sync service as a Spring Boot application. The annotations turn on Apollo
 * configuration, async methods and Feign clients. They scan MyBatis mappers in the repository dao
 * and daoext packages, and bind DataSyncSetting and XxlJobConfig from properties.
 */
package com.calnelor.phoenix.essync;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.calnelor.phoenix.essync.config.DataSyncSetting;
import com.calnelor.xplatjob.config.XxlJobConfig;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * Scans the whole com.calnelor tree, not just this service's package, so components in other
 * com.calnelor libraries become beans as well.
 */
@ComponentScan("com.calnelor")//扫描特定内容,微服务需要消费其他服务时使用
@EnableFeignClients("com.calnelor")//feign远程调用配置,微服务需要消费其他服务时使用
@EnableAsync//异步任务配置
@SpringBootApplication
@EnableApolloConfig
@MapperScan({"com.calnelor.phoenix.essync.repository.dao", "com.calnelor.phoenix.essync.repository.daoext"})
@EnableConfigurationProperties({DataSyncSetting.class,
        XxlJobConfig.class})
public class EsSyncServiceApplication {

	// SpringApplication.run builds and starts the context, and the annotations on this class take
	// effect only through this call.
	public static void main(String[] args) {
		SpringApplication.run(EsSyncServiceApplication.class, args);
	}

}
