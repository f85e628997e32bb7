/*
 * Tracks revocation progress with the integers 0 to 3. Unlike the ValueEnum types here, it
 * implements no interface, so getValue is a plain method rather than an override.
 */
package com.calnelor.phoenix.rednotification.enums;

/**
 * 0-未撤销；
 * 1-撤销中；
 * 2-撤销成功；
 * 3-撤销失败；
 *
 */
public enum RedNoRevokeStatus {
    UN_REVOKE(0,"未撤销"),
    REVOKING(1,"撤销中"),
    REVOKE_OVER(2,"撤销成功"),
    REVOKE_FAIL(3,"撤销失败");


    private final Integer value;
    private final String description;

    public Integer getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    RedNoRevokeStatus(Integer value, String description) {
        this.value = value;
        this.description = description;
    }
}
