/*
 * Implements a Redis-based mutual-exclusion lock through the injected RedisTemplate. Each method
 * builds a RedisCallback that reaches the underlying Jedis or JedisCluster connection and issues
 * the raw command there. A holder acquires with tryGetDistributedLock, which stores its own unique
 * value under the key with an expiry. It must later release with the same key and value, because
 * the unlock script deletes only when the stored value matches. The two read methods inspect the
 * current holder and the remaining lifetime. Failures are logged and turned into null or false
 * rather than thrown.
 */
package com.calnelor.phoenix.recog.common.util;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;

/**
 * Redis分布式锁工具类
 *
 */
@Component
public final class RecRedisLockUtil {

    private static Logger logger = LoggerFactory.getLogger(RecRedisLockUtil.class);

    /**
     * The unlock script returns the del count, which is 1 when this caller's value matched and the
     * key was removed. SET with NX answers "OK" only when it created the key.
     */
    private static final Long RELEASE_SUCCESS = 1L;
    private static final String LOCK_SUCCESS = "OK";

    /**
     * 如果key不存在，将key的值设为value。否则，什么也不做
     */
    private static final String SET_IF_NOT_EXIST = "NX";

    /**
     * PX表示key为milli-seconds
     */
    private static final String SET_WITH_EXPIRE_TIME = "PX";

    /**
     * 释放分布式锁的lua脚本,如果删除值不匹配,则返回0
     */
    public static final String UNLOCK_LUA;

    static {
        StringBuilder unlockSb = new StringBuilder();
        unlockSb.append("if redis.call(\"get\",KEYS[1]) == ARGV[1] ");
        unlockSb.append("then ");
        unlockSb.append("    return redis.call(\"del\",KEYS[1]) ");
        unlockSb.append("else ");
        unlockSb.append("    return 0 ");
        unlockSb.append("end ");
        UNLOCK_LUA = unlockSb.toString();
    }

    /**
     * Raw type, so execute returns Object and each method casts the result.
     */
    @Autowired
    protected RedisTemplate redisTemplate;

    /**
     * 根据锁key获取锁value
     *
     * @param lockKey
     * @return
     */
    public String getDistributedLockValue(String lockKey) {
        try {
            RedisCallback<String> callback = (connection) -> {
                Object nativeConnection = connection.getNativeConnection();
                // Connections that are neither cluster nor single-node Jedis fall through to null,
                // the same result as a missing key.
                if (nativeConnection instanceof JedisCluster) {
                    // 集群模式
                    logger.info("redis集群模式获取分布式锁值，lockKey[{}]", lockKey);
                    return ((JedisCluster) nativeConnection).get(lockKey);
                } else if (nativeConnection instanceof Jedis) {
                    // 单机模式
                    logger.info("redis单机模式获取分布式锁值，lockKey[{}]", lockKey);
                    return ((Jedis) nativeConnection).get(lockKey);
                }

                return null;
            };
            // Any failure inside the callback is logged by the catch below and reported as null,
            // so null cannot tell a missing key from an error.
            return (String) redisTemplate.execute(callback);
        } catch (Exception e) {
            logger.error("get redis distributed value occur an exception", e);
        }
        return null;
    }

    /**
     * 根据锁key获取过期时间
     *
     * @param lockKey
     * @return
     */
    public Long getDistributedLockExpire(String lockKey) {
        try {
            RedisCallback<Long> callback = (connection) -> {
                Object nativeConnection = connection.getNativeConnection();
                if (nativeConnection instanceof JedisCluster) {
                    // 集群模式
                    logger.info("redis集群模式获取分布式锁有效期，lockKey[{}]", lockKey);
                    // Redis TTL is in seconds, with -2 when the key does not exist and -1 when it
                    // has no expiry, even though the lock was set with a millisecond expiry.
                    return ((JedisCluster) nativeConnection).ttl(lockKey);
                } else if (nativeConnection instanceof Jedis) {
                    // 单机模式
                    logger.info("redis单机模式获取分布式锁有效期，lockKey[{}]", lockKey);
                    return ((Jedis) nativeConnection).ttl(lockKey);
                }

                return null;
            };
            return (Long) redisTemplate.execute(callback);
        } catch (Exception e) {
            logger.error("get redis distributed expire occur an exception", e);
        }
        return null;
    }

    /**
     * 获取分布式锁
     *
     * @param lockKey 锁键,不能重复
     * @param lockValue 锁值,任务唯一标识
     * @param expireTime 锁过期时间,毫秒,锁到期自动释放
     * @param maxRetryTimes 最大重试次数
     * @param retryIntervalTimeMillis 重试时间间隔，毫秒。已有key锁存在情况，单位时间内尝试获取锁，例如1000毫秒，50次这样
     * @return boolean 是否获取锁成功,true 获取锁成功,false 获取锁失败
     */
    public boolean tryGetDistributedLock(String lockKey, String lockValue, int expireTime, int maxRetryTimes, long retryIntervalTimeMillis) {
        boolean hasGet = false;
        try {
            RedisCallback<String> callback = (connection) -> {
                //分布使用NX指令，setnx命令的不足之处在于，只能增加key，不能设置key的超时时间，为了防止死锁的产生，当一个进程加锁后异常退出，没有执行到释放锁的步骤，导致该锁一直被占用。所以还需要加上一个if语句，设置一个过期时间。然而set命令执行这两个操作都是原子性的
                //EX = seconds：设置键的过期时间为 second 秒。
                //PX = milliseconds：设置键的过期时间为 millisecond 毫秒。
                //NX：只在键不存在时，才对键进行设置操作。
                //XX：只在键已经存在时，才对键进行设置操作。
                Object nativeConnection = connection.getNativeConnection();

                if (nativeConnection instanceof JedisCluster) {
                    // 集群模式
                    logger.info("redis集群模式设置分布式锁，lockKey[{}],lockValue[{}]", lockKey, lockValue);
                    // NX and PX in one SET make creation and expiry atomic, so a crashed holder's
                    // lock still expires after expireTime milliseconds.
                    return ((JedisCluster) nativeConnection).set(lockKey, lockValue, SET_IF_NOT_EXIST, SET_WITH_EXPIRE_TIME, expireTime);
                } else if (nativeConnection instanceof Jedis) {
                    // 单机模式
                    logger.info("redis单机模式设置分布式锁，lockKey[{}],lockValue[{}]", lockKey, lockValue);
                    return ((Jedis) nativeConnection).set(lockKey, lockValue, SET_IF_NOT_EXIST, SET_WITH_EXPIRE_TIME, expireTime);
                }
                return null;
            };

            String status = null;
            // Each attempt is one SET. With maxRetryTimes of zero or less nothing is tried and
            // false is returned. For example, 50 tries at 1000 ms waits up to about 50 seconds,
            // and a sleep follows even the last failed try.
            for (int i = 0; i < maxRetryTimes; i++) {
                status = (String) redisTemplate.execute(callback);
                if (LOCK_SUCCESS.equals(status)) {
                    hasGet = true;
                    return hasGet;
                } else {

                    if (retryIntervalTimeMillis > 0) {
                        // If the thread is interrupted, sleep throws InterruptedException, which
                        // the outer catch logs before false is returned.
                        Thread.sleep(retryIntervalTimeMillis);
                    }

                    // 当前线程被中断
                    if (Thread.currentThread().isInterrupted()) {
                        // Stops retrying once the interrupt flag is set, which covers the no-sleep
                        // case where retryIntervalTimeMillis is zero.
                        return hasGet;
                    }
                }
            }

            return hasGet;
        } catch (Exception e) {
            logger.error("redis tryGetDistributedLock exception {}:{}", new Object[]{lockKey, lockValue, e});
        }
        return hasGet;
    }

    /**
     * 释放分布式锁
     *
     * @param lockKey 锁
     * @param lockValue 请求标识
     * @return 是否释放成功
     */
    public boolean releaseDistributedLock(String lockKey, String lockValue) {
        boolean hasRelease = false;
        try {
            RedisCallback<Long> callback = (connection) -> {
                Object nativeConnection = connection.getNativeConnection();
                if (nativeConnection instanceof JedisCluster) {
                    // 集群模式
                    logger.info("redis集群模式释放分布式锁，lockKey[{}],lockValue[{}]", lockKey, lockValue);
                    // The compare and delete run as one server-side step, so a lock another holder
                    // took after this one expired is never deleted by a stale value.
                    return (Long) ((JedisCluster) nativeConnection).eval(UNLOCK_LUA, Collections.singletonList(lockKey), Collections.singletonList(lockValue));
                } else if (nativeConnection instanceof Jedis) {
                    // 单机模式
                    logger.info("redis单机模式释放分布式锁，lockKey[{}],lockValue[{}]", lockKey, lockValue);
                    return (Long) ((Jedis) nativeConnection).eval(UNLOCK_LUA, Collections.singletonList(lockKey), Collections.singletonList(lockValue));
                }

                // Unknown connection types yield 0, which counts as not released.
                return 0l;
            };

            Long result = (Long) redisTemplate.execute(callback);
            // Only a result of exactly 1 means released. A result of 0 means the key was absent or
            // held under another value.
            if (RELEASE_SUCCESS.equals(result)) {
                hasRelease = true;
            }
        } catch (Exception e) {
            logger.error("redis tryGetDistributedLock{}:{}:{}", new Object[]{lockKey, lockValue, e});
        }

        return hasRelease;
    }
}
