package com.calnelor.phoenix.monitor.dbpool.monitor;

import com.calnelor.phoenix.monitor.dbpool.ConnectionInfo;

import javax.sql.DataSource;

/**
 * getConnectionInfo covers the monitor's own DataSources. getDynamicConnectionInfo reads a single
 * source handed in by a wrapper monitor.
 */
public interface ConnectionPoolMonitor {

    /**
     * 获取连接池信息
     * 该方法被重载，实现为 单机连接池。
     * 对于动态连接池，将使用一个默认的实现
     */
    ConnectionInfo getConnectionInfo();

    /**
     * 获取动态连接池信息
     * 由 AbstractConnectionPoolMonitor 类实现，对于动态连接池，它将调用具体实现类的 getDynamicConnectionInfo(DataSource ) 方法
     */
    ConnectionInfo getDynamicConnectionInfo(DataSource dataSource);

}
