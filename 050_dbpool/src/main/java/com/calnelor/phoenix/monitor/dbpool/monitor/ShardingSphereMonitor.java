/*
 * Reports connection counts for a ShardingSphereDataSource by unwrapping the physical data sources
 * it manages. getConnectionInfo passes its data sources and the per-pool-type monitors to the
 * inherited getMultDataSourceInfo. The convertDataSourceList override turns one ShardingSphere
 * data source into the pools it routes to.
 */
package com.calnelor.phoenix.monitor.dbpool.monitor;

import com.calnelor.phoenix.monitor.dbpool.ConnectionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.shardingsphere.driver.jdbc.core.datasource.ShardingSphereDataSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 从ShardingSphereDataSource 里面遍历拿到DataSource
 */
public class ShardingSphereMonitor extends AbstractConnectionPoolMonitor {
    private static final Logger log= LoggerFactory.getLogger(ShardingSphereMonitor.class);

    private final List<ConnectionPoolMonitor> connectionPoolMonitors;

    private final List<DataSource> dataSourceList;

    public ShardingSphereMonitor(List<ConnectionPoolMonitor> connectionPoolMonitors, List<DataSource> dataSourceList) {
        this.connectionPoolMonitors = connectionPoolMonitors;
        this.dataSourceList = dataSourceList;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return getMultDataSourceInfo(dataSourceList, connectionPoolMonitors);
    }

    @Override
    public List<DataSource> convertDataSourceList(DataSource dataSource) {
        List<DataSource> sourceList=new ArrayList<>();
        // Data sources of other types give an empty list. The pools are looked up in the context
        // manager under this data source's own schema name, so only that schema's data sources are
        // returned, added as they are without further unwrapping.
        if (dataSource instanceof ShardingSphereDataSource) {
            ShardingSphereDataSource sphereDataSource=(ShardingSphereDataSource)dataSource;
            String schemaName = sphereDataSource.getSchemaName();
            Map<String, DataSource> dataSources = sphereDataSource.getContextManager().getDataSourceMap(schemaName);
            sourceList.addAll(dataSources.values());
        }
        return sourceList;
    }
}
