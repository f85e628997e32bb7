/*
 * Codes the outcome of a sync attempt, from 0 for no error to 3 for other errors; it does not
 * implement ValueEnum.
 */
package com.calnelor.phoenix.rednotification.enums;

/**
 * 同步异常码：0-没有异常，1-同步数据成功更新失败，2-发送到税件失败，3-其他异常
 */
public enum RedNoSyncCode {
    NORMAL(0,"没有异常"),
    /**
     * Per its label, the data was synced but the following update failed.
     */
    UPDATE_FAILED(1,"同步数据成功更新失败"),
    /**
     * Per its label, sending to the tax software failed.
     */
    CALL_FAILED(2,"发送到税件失败"),
    OTHERS(3,"其他异常");

    private final Integer value;
    private final String description;

    public Integer getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    RedNoSyncCode(Integer value, String description) {
        this.value = value;
        this.description = description;
    }
}
