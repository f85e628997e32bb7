/*
 * Scans the dao package for MyBatis mapper interfaces and registers the MyBatis-Plus pagination
 * interceptor. That interceptor turns queries that receive a page argument into paged SQL.
 */
package com.calnelor.phoenix.contract.config;

import com.baomidou.mybatisplus.extension.plugins.PaginationInterceptor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@MapperScan("com.calnelor.phoenix.contract.dao")
public class MybatisPlusConfig {
    @Bean
    public PaginationInterceptor paginationInterceptor() {
        return new PaginationInterceptor();
    }
}
