/*
 * Combines the counts of several pool monitors into one ConnectionInfo, starting from all-zero
 * counts and passing each monitor's result to add in list order.
 */
package com.calnelor.phoenix.monitor.dbpool;

import com.calnelor.phoenix.monitor.dbpool.monitor.ConnectionPoolMonitor;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionPoolMonitorManage {
    private static final Logger log= LoggerFactory.getLogger(ConnectionPoolMonitorManage.class);

    private List<ConnectionPoolMonitor> connectionPoolMonitors = new ArrayList<>();

    public ConnectionPoolMonitorManage(List<ConnectionPoolMonitor> connectionPoolMonitors) {
        this.connectionPoolMonitors=connectionPoolMonitors;
    }

    public ConnectionInfo getConnectionInfo() {
        ConnectionInfo connectionInfo = new ConnectionInfo(0, 0, 0, 0);
        // A failure in any monitor is logged, not thrown, and the counts merged before it are
        // returned, so a reading may cover only some pools. A null list ends up here too and
        // yields all zeros.
        try {
            connectionPoolMonitors.forEach(connectionPoolMonitor ->{
                connectionInfo.add(connectionPoolMonitor.getConnectionInfo());
            });
        } catch (Throwable throwable) {
            log.error("connectionPoolMonitorManage get connection info error: ", throwable);
        }

        return connectionInfo;
    }

}
