/*
 * Holds constants for a Redis lock: the SET options NX, meaning only if absent, and PX, meaning
 * expiry in milliseconds, the "OK" reply that marks a lock as taken, 1L as the release result, and
 * a Lua unlock script.
 */
package com.calnelor.phoenix.platform.common.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * redis操作Utils
 */
@Component
public final class IopRedisUtil {

	/** 日志 */
    private static Logger logger = LoggerFactory.getLogger(IopRedisUtil.class);

    /** 解锁成功 */
    private static final Long RELEASE_SUCCESS = 1L;

    /** 加锁成功 */
    private static final String LOCK_SUCCESS = "OK";
    /** 如果key不存在，则设置key的值 */
    private static final String SET_IF_NOT_EXIST = "NX";

    /** 加入key/value,并设置key过期时间 */
    private static final String SET_WITH_EXPIRE_TIME = "PX";
	
    /** 解锁LUA */
    public static final String UNLOCK_LUA;

    
    static {
        // The script deletes KEYS[1] only when its value equals ARGV[1], the holder's token, and
        // returns DEL's count of 1. Otherwise it returns 0, so a lock re-taken by someone else
        // after expiry is left alone.
        StringBuilder unlockSb = new StringBuilder();
        unlockSb.append("if redis.call(\"get\",KEYS[1]) == ARGV[1] ");
        unlockSb.append("then ");
        unlockSb.append("    return redis.call(\"del\",KEYS[1]) ");
        unlockSb.append("else ");
        unlockSb.append("    return 0 ");
        unlockSb.append("end ");
        UNLOCK_LUA = unlockSb.toString();
    }	
}
