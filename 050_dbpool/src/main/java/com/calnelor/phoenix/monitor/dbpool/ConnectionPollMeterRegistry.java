/*
 * Publishes database connection pool counts as four Micrometer gauges tagged monitor=db. After
 * construction, init gives the pool aggregator to a PoolMonitor and registers one gauge per count
 * against it. Whenever the registry samples a gauge, the matching getter asks the aggregator for a
 * fresh total across all pools.
 */
package com.calnelor.phoenix.monitor.dbpool;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.MeterRegistry;

import javax.annotation.PostConstruct;

public class ConnectionPollMeterRegistry {
    private final ConnectionPoolMonitorManage connectionPoolMonitorManage;

    private final MeterRegistry registry;

    public ConnectionPollMeterRegistry(ConnectionPoolMonitorManage connectionPoolMonitorManage, MeterRegistry registry) {
        this.connectionPoolMonitorManage = connectionPoolMonitorManage;
        this.registry = registry;
    }
    /**
     * Kept as a field so it stays strongly reachable, because Micrometer gauges hold only a weak
     * reference to their state object and would stop reporting once it is collected.
     */
    PoolMonitor monitor=new PoolMonitor();

    Gauge poolGauge;
    /**
     * Runs after constructor injection, so the aggregator is set on the monitor before any gauge
     * can read it.
     */
    @PostConstruct
    private void init(){
        monitor.setConnectionPoolMonitorManage(connectionPoolMonitorManage);
        poolGauge = Gauge.builder("monitor.poll.waitingConnections",monitor,PoolMonitor::getWaitingConnections)
                .description("等待连接数")
                .tags("monitor", "db")
                .register(registry);

        poolGauge = Gauge.builder("monitor.poll.activeConnections",monitor,PoolMonitor::getActiveConnections)
                .description("活动连接数")
                .tags("monitor", "db")
                .register(registry);
        poolGauge = Gauge.builder("monitor.poll.totalConnections",monitor,PoolMonitor::getTotalConnections)
                .description("总计连接数")
                .tags("monitor", "db")
                .register(registry);
        // Registered under the idleConnections name, and getMinConnections returns the aggregated
        // idle field.
        poolGauge = Gauge.builder("monitor.poll.idleConnections",monitor,PoolMonitor::getMinConnections)
                .description("最小连接数")
                .tags("monitor", "db")
                .register(registry);

    }
    public static class PoolMonitor{
        ConnectionPoolMonitorManage connectionPoolMonitorManage;
        public void setConnectionPoolMonitorManage(ConnectionPoolMonitorManage connectionPoolMonitorManage) {
            this.connectionPoolMonitorManage = connectionPoolMonitorManage;
        }

        /**
         * Each getter runs a full aggregation over every pool, so one scrape of the four gauges
         * polls each pool four times. All of them throw NullPointerException until
         * setConnectionPoolMonitorManage has been called.
         */
        public int getWaitingConnections(){
            return connectionPoolMonitorManage.getConnectionInfo().getWaitingConnections();
        }

        public int getActiveConnections(){
            return connectionPoolMonitorManage.getConnectionInfo().getActiveConnections();
        }

        public int getTotalConnections(){
            return connectionPoolMonitorManage.getConnectionInfo().getTotalConnections();
        }
        public int getMinConnections(){
            return connectionPoolMonitorManage.getConnectionInfo().getIdleConnections();
        }
    }
}
