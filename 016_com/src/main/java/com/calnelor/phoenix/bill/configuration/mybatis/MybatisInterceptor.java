/*
 * Registers two batch-library MyBatis beans, a parameter handler and a statement handler, each
 * configured with the mysql dialect before Spring takes it.
 */
package com.calnelor.phoenix.bill.configuration.mybatis;

import java.util.Properties;

import net.drarano.mybatis.batch.BatchParameterHandler;
import net.drarano.mybatis.batch.BatchStatementHandler;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * @program: phoenix-bill
 * @description: mysql batch operation
 **/
@Configuration
public class MybatisInterceptor {

    @Bean
    public BatchParameterHandler parameterHandlerInterceptor() {
        BatchParameterHandler batchParameterHandler = new BatchParameterHandler();
        // Each bean gets its own Properties object, so changing one handler's settings does not
        // touch the other.
        Properties properties = new Properties();
        properties.setProperty("dialect", "mysql");

        // Properties are filled in first and then passed in, so the handler sees the dialect when
        // it is set.
        batchParameterHandler.setProperties(properties);
        return batchParameterHandler;
    }

    @Bean
    public BatchStatementHandler batchStatementHandlerInterceptor() {
        BatchStatementHandler batchStatementHandler = new BatchStatementHandler();

        Properties properties = new Properties();
        properties.setProperty("dialect", "mysql");

        batchStatementHandler.setProperties(properties);
        return batchStatementHandler;
    }
}
