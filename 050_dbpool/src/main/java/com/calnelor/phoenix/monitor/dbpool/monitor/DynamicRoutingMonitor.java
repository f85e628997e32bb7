/*
 * Reports connection counts for a DynamicRoutingDataSource by unwrapping the pools it routes to.
 * getConnectionInfo passes its data sources and the per-pool-type monitors to the inherited
 * getMultDataSourceInfo. The convertDataSourceList override turns one routing data source into the
 * pools beneath it.
 */
package com.calnelor.phoenix.monitor.dbpool.monitor;

import com.baomidou.dynamic.datasource.DynamicRoutingDataSource;
import com.baomidou.dynamic.datasource.ds.ItemDataSource;
import com.calnelor.phoenix.monitor.dbpool.ConnectionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * 从DynamicRoutingDataSource 里面遍历拿到DataSource
 */
public class DynamicRoutingMonitor extends AbstractConnectionPoolMonitor {

    /**
     * Per-pool-type monitors that are passed on unchanged to getMultDataSourceInfo.
     */
    private final List<ConnectionPoolMonitor> connectionPoolMonitors;

    private final List<DataSource> dataSourceList;


    public DynamicRoutingMonitor(List<ConnectionPoolMonitor> connectionPoolMonitors,
                                 List<DataSource> dataSourceList) {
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
        // Anything other than a DynamicRoutingDataSource yields an empty list. Each routed entry
        // is cast to ItemDataSource and its wrapped data source is taken, so the result holds one
        // pool per routing key. An entry of any other type makes the cast throw
        // ClassCastException.
        if (dataSource instanceof DynamicRoutingDataSource) {

            Map<String, DataSource> dataSources = ((DynamicRoutingDataSource)dataSource).getDataSources();
            for (DataSource value : dataSources.values()) {
                ItemDataSource itemDataSource=(ItemDataSource)value;
                DataSource source = itemDataSource.getDataSource();
                sourceList.add(source);
            }
        }
        return sourceList;

    }

}
