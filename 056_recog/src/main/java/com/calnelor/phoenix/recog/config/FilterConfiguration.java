package com.calnelor.phoenix.recog.config;

import com.calnelor.phoenix.recog.common.filter.AccessFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Enabled unless user.access.enable is false.
 */
@ConditionalOnExpression("${user.access.enable:true}")
@Configuration
public class FilterConfiguration {

    private static final Logger log = LoggerFactory.getLogger(FilterConfiguration.class);

    @Value("${user.access.url-patterns:/*}")
    private String urlPatterns;

    @Bean
    public FilterRegistrationBean filterRegistrationBean() {
        FilterRegistrationBean bean = new FilterRegistrationBean();
        bean.setFilter(new AccessFilter());
        bean.addUrlPatterns(urlPatterns);
        return bean;
    }

}
