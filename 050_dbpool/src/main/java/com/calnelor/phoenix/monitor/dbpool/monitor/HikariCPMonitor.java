/*
 * Reads connection counts from HikariCP pools. getConnectionInfo adds up every HikariDataSource in
 * its list, and getDynamicConnectionInfo measures one given data source. Both ignore other data
 * source types, and both use setConnectionInfo to add one pool's figures onto a running
 * ConnectionInfo.
 */
package com.calnelor.phoenix.monitor.dbpool.monitor;

import com.calnelor.phoenix.monitor.dbpool.ConnectionInfo;
import com.zaxxer.hikari.HikariDataSource;
import com.zaxxer.hikari.HikariPoolMXBean;

import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HikariCPMonitor extends AbstractConnectionPoolMonitor {
    private static final Logger log= LoggerFactory.getLogger(HikariCPMonitor.class);
    private List<DataSource> dataSourceList;


    public HikariCPMonitor(List<DataSource> dataSourceList) {
        this.dataSourceList = dataSourceList;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {

        // A null or empty list returns zeros with a warning. A list holding no Hikari pools
        // returns zeros without one.
        if (dataSourceList == null || dataSourceList.isEmpty()) {
            log.warn("DataSource list is empty or null. Returning default ConnectionInfo.");
            return new ConnectionInfo(0, 0, 0, 0);
        }
        ConnectionInfo info=new ConnectionInfo(0,0,0,0);
        for(DataSource dataSource:dataSourceList){
            if (dataSource instanceof HikariDataSource) {
                HikariDataSource hikariDataSource = (HikariDataSource) dataSource;
                setConnectionInfo(info,hikariDataSource);
            }
        }
        return info;

    }

    /**
     * 该方法从当前 DataSource 获取动态连接池的连接数
     */
    @Override
    public ConnectionInfo getDynamicConnectionInfo(DataSource dataSource) {
        ConnectionInfo info=new ConnectionInfo(0,0,0,0);
        // A data source of another type gives all zeros, not an error.
        if (dataSource instanceof HikariDataSource) {
            HikariDataSource hikariDataSource = (HikariDataSource) dataSource;
            setConnectionInfo(info,hikariDataSource);
        }
        return info;
    }

    /**
     * Total and idle are added from the configured maximumPoolSize and minimumIdle before the
     * MXBean is checked, so they are counted for every Hikari pool.
     */
    private static void setConnectionInfo(ConnectionInfo info, HikariDataSource hikariDataSource) {
        info.setTotalConnections(info.getTotalConnections()+hikariDataSource.getMaximumPoolSize());
        info.setIdleConnections(info.getIdleConnections()+hikariDataSource.getMinimumIdle());
        HikariPoolMXBean hikariConfigMXBean = hikariDataSource.getHikariPoolMXBean();
        // With no MXBean, the pool adds only its configured total and idle, and the waiting and
        // active counts keep the values accumulated so far.
        if(null==hikariConfigMXBean){
            return;
        }
        info.setWaitingConnections(info.getWaitingConnections()+hikariConfigMXBean.getThreadsAwaitingConnection());
        info.setActiveConnections(info.getActiveConnections()+hikariConfigMXBean.getActiveConnections());
    }


}
