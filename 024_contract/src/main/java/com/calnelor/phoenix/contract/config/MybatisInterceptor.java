/*
 * Registers two MyBatis interceptor beans from the batch library, one for parameter handling and
 * one for statement handling. Each is configured through its own Properties with the dialect set
 * to mysql.
 */
package com.calnelor.phoenix.contract.config;

import java.util.Properties;

import net.drarano.mybatis.batch.BatchParameterHandler;
import net.drarano.mybatis.batch.BatchStatementHandler;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MybatisInterceptor {

    /**
     * mybatis 参数拦截器
     */
    @Bean
    public BatchParameterHandler parameterHandlerInterceptor(){
        BatchParameterHandler batchParameterHandler = new BatchParameterHandler();
        Properties properties = new Properties();
        // The dialect is passed under the key "dialect". Both beans set it separately, so moving
        // to another database means changing both values.
        properties.setProperty("dialect","mysql");
        batchParameterHandler.setProperties(properties);
        return  batchParameterHandler;
    }


    /**
     * mybatis 语句拦截器
     */
    @Bean
    public BatchStatementHandler batchStatementHandlerInterceptor(){
        BatchStatementHandler batchStatementHandler = new BatchStatementHandler();
        Properties properties = new Properties();
        properties.setProperty("dialect","mysql");
        batchStatementHandler.setProperties(properties);
        return  batchStatementHandler;
    }

}
