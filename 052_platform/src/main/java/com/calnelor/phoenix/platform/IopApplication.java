/*
 * Boots the Spring Boot application. It scans components under com.calnelor, picks up servlet
 * components and binds XxlJobConfig as configuration properties. It also registers an
 * IopAlipayFilter instance that runs near the front of the filter chain for two endpoints only.
 */
package com.calnelor.phoenix.platform;

import com.calnelor.phoenix.platform.filter.IopAlipayFilter;
import com.calnelor.xplatjob.config.XxlJobConfig;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@ServletComponentScan
@EnableConfigurationProperties(XxlJobConfig.class)
@ComponentScan(value = "com.calnelor")
public class IopApplication {

    public static void main(String[] args) {
        SpringApplication.run(IopApplication.class, args);
    }

    @Bean
    public FilterRegistrationBean authFilterRegistrationBean() {
        FilterRegistrationBean registrationBean = new FilterRegistrationBean();
        registrationBean.setName("iopAlipayFilter");
        IopAlipayFilter iopAlipayFilter = new IopAlipayFilter();
        registrationBean.setFilter(iopAlipayFilter);
        // Lower order values run earlier, so this filter runs ahead of nearly every other
        // registered filter; only a filter ordered at Integer.MIN_VALUE could come before it.
        registrationBean.setOrder(Integer.MIN_VALUE + 1);
        // Only these two exact paths pass through the filter; requests to any other URL skip it.
        List<String> urlList = new ArrayList<>(2);
        urlList.add("/ms/api/v1/iop/alipaySelf/gateway");
        urlList.add("/ms/api/v1/platform/alipay/receiveNotify");
        registrationBean.setUrlPatterns(urlList);
        return registrationBean;
    }
}
