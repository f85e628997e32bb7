// Stand-in for the maker's xplatjob library (not served): starts the xxl-job executor from XxlJobConfig.
package com.calnelor.xplatjob.config;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;

/**
 * Listed in spring.factories and deliberately not a @Configuration, so a component scan of
 * com.calnelor does not pick it up. Without xxl.job.admin.addresses no executor is started.
 */
@ConditionalOnBean(XxlJobConfig.class)
@ConditionalOnProperty(prefix = "xxl.job.admin", name = "addresses")
public class XxlJobAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public XxlJobSpringExecutor xxlJobExecutor(XxlJobConfig config) {
        XxlJobSpringExecutor executor = new XxlJobSpringExecutor();
        executor.setAdminAddresses(config.getAdmin().getAddresses());
        executor.setAccessToken(config.getAccessToken());
        executor.setAppName(config.getExecutor().getAppname());
        executor.setIp(config.getExecutor().getIp());
        executor.setPort(config.getExecutor().getPort());
        executor.setLogPath(config.getExecutor().getLogpath());
        executor.setLogRetentionDays(config.getExecutor().getLogretentiondays());
        return executor;
    }
}
