package com.calnelor.phoenix.bill;

import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.calnelor.phoenix.oss.annotations.EnableOss;
import com.calnelor.phoenix.tools.enable.EnablePurConfiguration;
import com.calnelor.phoenix.tools.redisson.RedissonConfiguration;
import com.calnelor.xplat.aws.spring.annotation.EnableAwsClient;
import com.calnelor.xplatframework.spring.annotations.EnablePassUserInfoToMicroService;
import com.calnelor.xplatframework.spring.annotations.EnableUserContext;
import com.calnelor.xplatjob.config.XxlJobConfig;
import com.xxl.job.core.executor.XxlJobExecutor;
import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.XxlJob;
import com.xxl.job.core.handler.impl.MethodJobHandler;

import java.util.List;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;
import org.springframework.retry.annotation.EnableRetry;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.util.ReflectionUtils;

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
@EnableConfigurationProperties(XxlJobConfig.class)
public class BillServiceApplication {

    /**
     * The job executor, started when an admin address is set (xxl.job.*), with each @XxlJob handler once: xxl-job
     * 2.1.2 searches every bean of the context and finds the refresh-scoped jobs twice (proxy and target), so it is
     * given no context and takes the handlers from the job beans (autowire candidates: the proxies).
     */
    @Bean
    @ConditionalOnProperty(prefix = "xxl.job.admin", name = "addresses")
    public XxlJobSpringExecutor xxlJobExecutor(XxlJobConfig config, List<IJobHandler> jobs) {
        jobs.forEach(job -> ReflectionUtils.doWithMethods(job.getClass(), method -> XxlJobExecutor.registJobHandler(
                method.getAnnotation(XxlJob.class).value(), new MethodJobHandler(job, method, null, null)),
                method -> method.isAnnotationPresent(XxlJob.class)));
        XxlJobSpringExecutor executor = new XxlJobSpringExecutor() {
            @Override
            public void setApplicationContext(ApplicationContext context) {
                // the handlers are registered above
            }
        };
        executor.setAdminAddresses(config.getAdmin().getAddresses());
        executor.setAccessToken(config.getAccessToken());
        executor.setAppName(config.getExecutor().getAppname());
        executor.setIp(config.getExecutor().getIp());
        executor.setPort(config.getExecutor().getPort());
        executor.setLogPath(config.getExecutor().getLogpath());
        executor.setLogRetentionDays(config.getExecutor().getLogretentiondays());
        return executor;
    }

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
