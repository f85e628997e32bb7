package com.calnelor.phoenix.bill;

import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.calnelor.phoenix.oss.annotations.EnableOss;
import com.calnelor.phoenix.tools.enable.EnablePurConfiguration;
import com.calnelor.phoenix.tools.redisson.RedissonConfiguration;
import com.calnelor.xplat.aws.spring.annotation.EnableAwsClient;
import com.calnelor.xplatframework.spring.annotations.EnablePassUserInfoToMicroService;
import com.calnelor.xplatframework.spring.annotations.EnableUserContext;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;
import org.springframework.retry.annotation.EnableRetry;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * Bill service启动类.
 */
@EnableUserContext
@SpringBootApplication
@EnableDiscoveryClient
@EnableTransactionManagement
@EnableFeignClients({"com.calnelor.phoenix.bill", "com.calnelor.adapter"})
// The other version's beans stay compiled but out of this program (its start, service.BillServiceApplication, is left
// out): its services need the Elasticsearch 6 bill services that are not built, and they share simple names with these.
@ComponentScan(value = {"com.calnelor"}, excludeFilters = @ComponentScan.Filter(type = FilterType.REGEX, pattern = {
        "com\\.calnelor\\.phoenix\\.bill\\.(app|service|client|manager|rabbitmq|job|cache|sellerconfigext|component\\.impl"
                + "|core\\.(impl|validator|event|mapping))\\..*",
        "com\\.calnelor\\.phoenix\\.bill\\.(component\\.OriginalTargetBillRefManager|utils\\.(CooperationUtils"
                + "|DataDistributeUtils|GenerateBillAuditPdfUtils|MetaDataUtils|RestTemplateTools))"}))
@MapperScan({"com.calnelor.phoenix.bill.repository.dao", "com.calnelor.phoenix.bill.repository.daoext"})
@EnableHystrix
@EnableOss
@EnableAwsClient(packages = "${aws.package}")
@EnableAsync
@EnableScheduling
@EnablePurConfiguration(value = RedissonConfiguration.class)
@EnablePassUserInfoToMicroService
@EnableRetry
public class BillServiceApplication {
    // The property must be set before Spring starts any Elasticsearch client. It stops that client
    // from setting Netty's available processors, which fails if another Netty user already set
    // them. ItemTypeCode.init() runs before the context starts, so beans built at startup see it
    // initialised.
    public static void main(String[] args) {
        System.setProperty("es.set.netty.runtime.available.processors", "false");
        ItemTypeCode.init();
        SpringApplication.run(BillServiceApplication.class, args);
    }
}
