// Stand-in for the maker's xplatframework library (not served): shared queue names, written from its callers.
package com.calnelor.xplatframework.constants;

/**
 * Names of the integration bus queues, by priority.
 */
public final class PhoenixConstants {

    public static final String IT_BUS_PRIORITY_HIGH = "it-bus-priority-high";

    public static final String IT_BUS_PRIORITY_MEDIUM = "it-bus-priority-medium";

    public static final String IT_BUS_PRIORITY_LOW = "it-bus-priority-low";

    private PhoenixConstants() {
    }
}
