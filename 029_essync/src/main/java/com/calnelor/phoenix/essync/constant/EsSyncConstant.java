package com.calnelor.phoenix.essync.constant;

/**
 * 同步常量
 */
public class EsSyncConstant {
    /**
     * 同步线程池名称
     */
    public static final String SYNC_EXECUTOR = "es-sync-pool";
    /**
     * 同步线程名前缀
     */
    public static final String SYNC_THREAD_NAME_PREFIX = "es-sync-pool-";

}
