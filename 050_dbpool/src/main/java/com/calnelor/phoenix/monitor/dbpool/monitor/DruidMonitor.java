/*
 * Reads connection counts from Druid pools. getConnectionInfo adds up every DruidDataSource in its
 * list, and getDynamicConnectionInfo measures one given data source. Both skip anything that is
 * not a DruidDataSource, and both use setConnectionInfo to add one pool's figures onto a running
 * ConnectionInfo.
 */
package com.calnelor.phoenix.monitor.dbpool.monitor;

import com.alibaba.druid.pool.DruidDataSource;
import com.calnelor.phoenix.monitor.dbpool.ConnectionInfo;

import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DruidMonitor extends AbstractConnectionPoolMonitor {
    private static final Logger log= LoggerFactory.getLogger(DruidMonitor.class);
    private List<DataSource> dataSourceList;

    public DruidMonitor(List<DataSource> dataSourceList) {
        this.dataSourceList = dataSourceList;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        // A null or empty list returns zeros with a warning. A list holding no Druid pools returns
        // zeros without one.
        if (dataSourceList == null || dataSourceList.isEmpty()) {
            log.warn("DataSource list is empty or null. Returning default ConnectionInfo.");
            return new ConnectionInfo(0, 0, 0, 0);
        }
        ConnectionInfo info=new ConnectionInfo(0,0,0,0);
        for(DataSource dataSource:dataSourceList){
            if (dataSource instanceof DruidDataSource) {
                DruidDataSource druidDataSource = (DruidDataSource) dataSource;
                setConnectionInfo(info,druidDataSource);
            }
        }
        return info;
    }


    @Override
    public ConnectionInfo getDynamicConnectionInfo(DataSource dataSource){
        ConnectionInfo info=new ConnectionInfo(0,0,0,0);
        // A data source of another type gives all zeros, not an error.
        if (dataSource instanceof DruidDataSource) {
            DruidDataSource druidDataSource = (DruidDataSource) dataSource;
            setConnectionInfo(info,druidDataSource);
        }
        return info;
    }

    /**
     * Adds rather than assigns, so one info can accumulate several pools; for example, pools with
     * maxActive 20 and 10 give a total of 30. Total and idle come from the configured maxActive
     * and minIdle, while waiting and active are live counts.
     */
    private void setConnectionInfo(ConnectionInfo info, DruidDataSource dataSource) {
        //Druid中的最大连接数应该和Hikaricp配置中的最大连接数一致。
        info.setTotalConnections(info.getTotalConnections()+dataSource.getMaxActive());

        info.setIdleConnections(info.getIdleConnections()+dataSource.getMinIdle());

        info.setWaitingConnections(info.getWaitingConnections()+dataSource.getWaitThreadCount());

        info.setActiveConnections(info.getActiveConnections()+dataSource.getActiveCount());
    }
}
