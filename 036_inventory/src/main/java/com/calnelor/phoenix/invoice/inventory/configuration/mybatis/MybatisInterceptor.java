/*
 * Registers two MyBatis plugins from a batch library, one for parameter handling and one for
 * statement handling.
 */
package com.calnelor.phoenix.invoice.inventory.configuration.mybatis;

import java.util.Properties;

import net.drarano.mybatis.batch.BatchParameterHandler;
import net.drarano.mybatis.batch.BatchStatementHandler;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MybatisInterceptor {

    @Bean
    public BatchParameterHandler parameterHandlerInterceptor(){
        BatchParameterHandler batchParameterHandler = new BatchParameterHandler();
        Properties properties = new Properties();
        // Each handler receives its own Properties object. The dialect is therefore set separately
        // on both, and the two values must be kept in step.
        properties.setProperty("dialect","mysql");
        batchParameterHandler.setProperties(properties);
        return batchParameterHandler;
    }

    @Bean
    public BatchStatementHandler batchStatementHandlerInterceptor(){
        BatchStatementHandler batchStatementHandler = new BatchStatementHandler();
        Properties properties = new Properties();
        properties.setProperty("dialect","mysql");
        batchStatementHandler.setProperties(properties);
        return batchStatementHandler;
    }
}
