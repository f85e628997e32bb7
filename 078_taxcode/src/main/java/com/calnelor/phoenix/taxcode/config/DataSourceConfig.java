package com.calnelor.phoenix.taxcode.config;

import com.zaxxer.hikari.HikariDataSource;

import javax.sql.DataSource;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The service's database. The tax code start leaves DataSource auto-configuration out, so the pool
 * is built here from spring.datasource (jdbc-url, username, password, driver-class-name), and the
 * DAOs of the repository packages are registered as MyBatis mappers.
 */
@Configuration
@MapperScan("com.calnelor.phoenix.taxcode.repository")
public class DataSourceConfig {

    @Bean
    @ConfigurationProperties("spring.datasource")
    public DataSource dataSource() {
        return DataSourceBuilder.create().type(HikariDataSource.class).build();
    }
}
