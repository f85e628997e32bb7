/*
 * Spring configuration that, when phoenix.monitor.enabled is set, registers one monitor bean for
 * each pool library found on the classpath, each given every DataSource in the context. The
 * manager collects whichever ConnectionPoolMonitor beans were created, and the registry bean then
 * hands that manager to a Micrometer MeterRegistry.
 */
package com.calnelor.phoenix.monitor.dbpool;

import com.calnelor.phoenix.monitor.dbpool.monitor.ConnectionPoolMonitor;
import com.calnelor.phoenix.monitor.dbpool.monitor.DruidMonitor;
import com.calnelor.phoenix.monitor.dbpool.monitor.DynamicRoutingMonitor;
import com.calnelor.phoenix.monitor.dbpool.monitor.HikariCPMonitor;
import com.calnelor.phoenix.monitor.dbpool.monitor.ShardingSphereMonitor;

import io.micrometer.core.instrument.MeterRegistry;

import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Spring matches this condition when the property is present and not "false"; otherwise none of
 * the beans below, monitors included, are created.
 */
@ConditionalOnProperty(value = "phoenix.monitor.enabled")
@Configuration
public class ConnectionPoolConfig {

    private static final Logger log = LoggerFactory.getLogger(ConnectionPoolConfig.class);

    public ConnectionPoolConfig() {
        log.info("monitor start #####");
    }

    @Bean
    @ConditionalOnClass(ConnectionPoolMonitor.class)
    public ConnectionPoolMonitorManage connectionPoolMonitorManage(List<ConnectionPoolMonitor> connectionPoolMonitors) {
        log.info("monitor ##### init connectionPoolMonitorManage");
        return new ConnectionPoolMonitorManage(connectionPoolMonitors);
    }

    @Bean
    @ConditionalOnClass(name = "com.zaxxer.hikari.HikariDataSource")
    public HikariCPMonitor hikariCPMonitor(List<DataSource> dataSourceList) {
        log.info("monitor ##### init hikariCPMonitor");
        return new HikariCPMonitor(dataSourceList);
    }

    @Bean
    @ConditionalOnClass(name = "com.alibaba.druid.pool.DruidDataSource")
    public DruidMonitor druidMonitor(List<DataSource> dataSourceList) {
        log.info("monitor ##### init druidMonitor");
        return new DruidMonitor(dataSourceList);
    }

    @Bean
    @ConditionalOnClass(name = "com.baomidou.dynamic.datasource.DynamicRoutingDataSource")
    public DynamicRoutingMonitor dynamicRoutingMonitor(List<ConnectionPoolMonitor> connectionPoolMonitors, List<DataSource> dataSourceList) {
        log.info("monitor ##### init dynamicRoutingMonitor");
        return new DynamicRoutingMonitor(connectionPoolMonitors, dataSourceList);
    }

    @Bean
    @ConditionalOnClass(name = "org.apache.shardingsphere.driver.jdbc.core.datasource.ShardingSphereDataSource")
    public ShardingSphereMonitor shardingSphereMonitor(List<ConnectionPoolMonitor> connectionPoolMonitors, List<DataSource> dataSourceList) {
        log.info("monitor ##### init shardingSphereMonitor");
        return new ShardingSphereMonitor(connectionPoolMonitors, dataSourceList);
    }

    @Bean
    @ConditionalOnClass(ConnectionPoolMonitor.class)
    public ConnectionPollMeterRegistry connectionPollMonitorService(ConnectionPoolMonitorManage manage, MeterRegistry registry) {
        log.info("monitor ##### init connectionPollMonitorService");
        return new ConnectionPollMeterRegistry(manage, registry);
    }
}
