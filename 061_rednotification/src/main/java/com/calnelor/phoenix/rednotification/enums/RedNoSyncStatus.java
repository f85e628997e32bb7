/*
 * Tracks synchronisation progress with the integers 0 unsynced, 1 syncing, 2 succeeded and 3
 * failed. Like RedNoSyncCode, it does not implement ValueEnum.
 */
package com.calnelor.phoenix.rednotification.enums;

/**
 * 0-未同步,1-同步中,2-同步成功,3-同步失败
 *
 */
public enum RedNoSyncStatus {
    UN_SYNC(0,"未同步"),
    SYNCING(1,"在同步中"),
    SYNC_OVER(2,"同步成功"),
    SYNC_FAIL(3,"同步失败");

    private final Integer value;
    private final String description;

    public Integer getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    RedNoSyncStatus(Integer value, String description) {
        this.value = value;
        this.description = description;
    }
}
