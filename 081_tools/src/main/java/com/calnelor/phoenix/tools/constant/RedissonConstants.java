/*
 * Lock timing in milliseconds, boxed as Long: a 5000 ms (5 s) wait for normal locks and a 60,000
 * ms (60 s) automatic release.
 */
package com.calnelor.phoenix.tools.constant;

/**
 * @description: Redisson相关的常量
 */
public class RedissonConstants {
    private RedissonConstants() {
    }
    public static final String COMMA = ",";

    /**
     * 【并发锁相关配置】正常锁（非重要锁）等待时间
     */
    public static final Long LOCK_NORMAL_WAIT_TIME_MILLI_SECOND = 5000L;

    /**
     * 【并发锁相关配置】锁自动释放时间
     */
    public static final Long LOCK_LEASE_TIME_MILLI_SECOND = 60_000L;
}
