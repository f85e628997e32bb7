/*
 * A mutable holder of four int counters, built with all four values at once and then grown in
 * place by add. This lets one instance serve as an accumulator while a caller walks over several
 * pools.
 */
package com.calnelor.phoenix.monitor.dbpool;

/**
 * Connection figures of one or more pools; add sums another set into this one.
 */
public class ConnectionInfo {

    private int totalConnections;

    private int activeConnections;

    private int idleConnections;

    private int waitingConnections;

    /**
     * Arguments are in the order total, active, idle, waiting; no range or sign check is made.
     */
    public ConnectionInfo(int totalConnections, int activeConnections, int idleConnections, int waitingConnections) {
        this.totalConnections = totalConnections;
        this.activeConnections = activeConnections;
        this.idleConnections = idleConnections;
        this.waitingConnections = waitingConnections;
    }

    /**
     * Adds each of the other object's four counters to the matching counter here and changes this
     * instance in place; for example, totals of 10 and 15 leave 25. A null argument throws
     * NullPointerException at the first getter, and sums past Integer.MAX_VALUE wrap around to
     * negative.
     */
    public void add(ConnectionInfo other) {
        this.totalConnections += other.getTotalConnections();
        this.activeConnections += other.getActiveConnections();
        this.idleConnections += other.getIdleConnections();
        this.waitingConnections += other.getWaitingConnections();
    }

    public int getTotalConnections() {
        return totalConnections;
    }

    public void setTotalConnections(int totalConnections) {
        this.totalConnections = totalConnections;
    }

    public int getActiveConnections() {
        return activeConnections;
    }

    public void setActiveConnections(int activeConnections) {
        this.activeConnections = activeConnections;
    }

    public int getIdleConnections() {
        return idleConnections;
    }

    public void setIdleConnections(int idleConnections) {
        this.idleConnections = idleConnections;
    }

    public int getWaitingConnections() {
        return waitingConnections;
    }

    public void setWaitingConnections(int waitingConnections) {
        this.waitingConnections = waitingConnections;
    }
}
