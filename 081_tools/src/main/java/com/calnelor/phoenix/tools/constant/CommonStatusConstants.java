/*
 * Status codes are strings, so compare them with equals; failure is "-1" and in-progress is "0".
 */
package com.calnelor.phoenix.tools.constant;

/**
 * 通用状态常量类
 *
 */
public final class CommonStatusConstants {
    private CommonStatusConstants() {
    }

    /**
     * 成功
     */
    public static final String SUCCESS = "1";
    /**
     * 失败
     */
    public static final String FAIL = "-1";
    /**
     * 处理中
     */
    public static final String PROCESSING = "0";
}
