package com.calnelor.phoenix.monitor.dbpool.monitor;

import com.calnelor.phoenix.monitor.dbpool.ConnectionInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for pool monitors. Subclasses supply their own totals and may override the hooks below to
 * take part in summing multi-source setups.
 */
public abstract class AbstractConnectionPoolMonitor implements ConnectionPoolMonitor {
    private static final Logger log = LoggerFactory.getLogger(AbstractConnectionPoolMonitor.class);

    @Override
    public abstract ConnectionInfo getConnectionInfo();

    @Override
    public ConnectionInfo getDynamicConnectionInfo(DataSource dataSource) {
        return new ConnectionInfo(0, 0, 0, 0);
    }

    // Method to safely add connection info from a monitor
    public void addConnectionInfoSafely(ConnectionInfo allInfo, ConnectionPoolMonitor monitor, DataSource dataSource) {
        try {
            // A failing monitor only logs its message and skips its share. allInfo keeps what the
            // other monitors added.
            ConnectionInfo dynamicConnectionInfo = monitor.getDynamicConnectionInfo(dataSource);
            allInfo.add(dynamicConnectionInfo);
        } catch (Exception e) {
            // Log the error and continue
            log.error("Failed to get monitor connection info: " + e.getMessage());
        }
    }

    public ConnectionInfo getMultDataSourceInfo(List<DataSource> dataSourceList, List<ConnectionPoolMonitor> connectionPoolMonitors) {
        ConnectionInfo allInfo = new ConnectionInfo(0, 0, 0, 0);
        // If expansion throws, the error is logged and the totals summed so far, possibly all
        // zero, are returned.
        try {
            // Flatten the list of data sources
            List<DataSource> validDataSources = dataSourceList.stream()
                    .map(this::convertDataSourceList) // Convert each data source to its actual data sources
                    .flatMap(Collection::stream)      // Flatten the list of lists into a single list
                    .collect(Collectors.toList());    // Collect into a single list

            // Add connection info from monitors for each data source
            validDataSources.forEach(dataSource ->
                    connectionPoolMonitors.forEach(monitor ->
                            addConnectionInfoSafely(allInfo, monitor, dataSource)
                    )
            );
        } catch (Exception e) {
            log.error("Error fetching ShardingSphereMonitor connection info: " + e.getMessage());
        }
        return allInfo;
    }

    // Converts a data source to its actual data sources; returns none by default
    public List<DataSource> convertDataSourceList(DataSource dataSource) {
        List<DataSource> actualDataSources = new ArrayList<>();
        return actualDataSources;
    }
}
