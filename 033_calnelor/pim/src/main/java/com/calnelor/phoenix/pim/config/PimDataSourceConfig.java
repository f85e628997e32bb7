package com.calnelor.phoenix.pim.config;

import com.zaxxer.hikari.HikariDataSource;

import javax.sql.DataSource;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The PIM service's database. PimApplication leaves DataSource auto-configuration out, so the pool
 * is built here from spring.datasource (jdbc-url, username, password, driver-class-name), and the
 * DAOs of the repository package are registered as MyBatis mappers.
 */
@Configuration
@MapperScan("com.calnelor.phoenix.pim.repository")
public class PimDataSourceConfig {

    @Bean
    @ConfigurationProperties("spring.datasource")
    public DataSource dataSource() {
        return DataSourceBuilder.create().type(HikariDataSource.class).build();
    }
}
