/*
 * Publishes the batch parameter and statement handlers from the drarano batch library as Spring
 * beans. Each handler gets its own Properties object with the dialect set to mysql, so changing
 * the database requires editing both methods.
 */
package com.calnelor.phoenix.taxcode.config.mybatis;

import java.util.Properties;

import net.drarano.mybatis.batch.BatchParameterHandler;
import net.drarano.mybatis.batch.BatchStatementHandler;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * mybatis 拦截器注册
 */
@Configuration
public class MybatisInterceptor {


    @Bean
    public BatchParameterHandler parameterHandlerInterceptor() {
        // Properties are set before the handler is returned, so the bean never exists without a
        // dialect.
        BatchParameterHandler batchParameterHandler = new BatchParameterHandler();
        Properties properties = new Properties();
        properties.setProperty("dialect", "mysql");
        batchParameterHandler.setProperties(properties);
        return batchParameterHandler;
    }

    @Bean
    public BatchStatementHandler batchStatementHandlerInterceptor() {
        // This is configured the same way as the parameter handler, and the two dialect values
        // must stay in step.
        BatchStatementHandler batchStatementHandler = new BatchStatementHandler();
        Properties properties = new Properties();
        properties.setProperty("dialect", "mysql");
        batchStatementHandler.setProperties(properties);
        return batchStatementHandler;
    }
}
