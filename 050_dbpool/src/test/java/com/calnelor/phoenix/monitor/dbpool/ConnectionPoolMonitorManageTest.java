/*
 * Builds two Hikari data sources that are configured but never started, wraps both in one
 * HikariCPMonitor, and checks that ConnectionPoolMonitorManage sums them into one ConnectionInfo.
 */
package com.calnelor.phoenix.monitor.dbpool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnelor.phoenix.monitor.dbpool.monitor.HikariCPMonitor;
import com.zaxxer.hikari.HikariDataSource;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class ConnectionPoolMonitorManageTest {

    @Test
    void poolsAreSummedAndUnstartedPoolsAddNoLiveCounts() {
        HikariDataSource first = new HikariDataSource();
        first.setMaximumPoolSize(10);
        first.setMinimumIdle(2);
        HikariDataSource second = new HikariDataSource();
        second.setMaximumPoolSize(15);
        second.setMinimumIdle(3);
        ConnectionPoolMonitorManage manage = new ConnectionPoolMonitorManage(
                Collections.singletonList(new HikariCPMonitor(Arrays.asList(first, second))));

        ConnectionInfo info = manage.getConnectionInfo();

        // 25 is the maximum sizes 10 + 15 and 5 is the minimum idles 2 + 3, so for unstarted pools
        // total and idle follow the configuration while active and waiting stay 0.
        assertEquals(25, info.getTotalConnections());
        assertEquals(5, info.getIdleConnections());
        assertEquals(0, info.getActiveConnections());
        assertEquals(0, info.getWaitingConnections());
    }
}
