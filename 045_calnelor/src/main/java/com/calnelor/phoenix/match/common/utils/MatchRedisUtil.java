/*
 * Provides a Redis lock held as a key whose value identifies the holder. tryGetDistributedLock
 * sets the key only if it is absent, with a millisecond expiry, and retries a bounded number of
 * times. releaseDistributedLock deletes the key through a Lua script, but only while the stored
 * value still matches. Each Redis operation runs as a RedisCallback on the template's native
 * connection and branches on cluster versus single-node Jedis; any other connection type counts as
 * a miss or failure. These methods catch and log exceptions and report null or false instead of
 * throwing.
 */
package com.calnelor.phoenix.match.common.utils;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.params.SetParams;

@Component
public final class MatchRedisUtil {

    private static Logger logger = LoggerFactory.getLogger(MatchRedisUtil.class);

    /**
     * Script result meaning exactly one key was deleted.
     */
    private static final Long RELEASE_SUCCESS = 1L;

    /**
     * Reply Redis gives to a successful SET; any other status, including null, means the lock was
     * not taken.
     */
    private static final String LOCK_SUCCESS = "OK";

    private static final String SET_IF_NOT_EXIST = "NX";

    private static final String SET_WITH_EXPIRE_TIME = "PX";
    
    /**
     * Compare-and-delete runs as one script, so no other client can change the key between the get
     * and the del. It returns 1 when the given value was stored and removed, and 0 when the key is
     * missing or holds another value.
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
     * Joins the bill number with no separator: bill number 123 gives billRedisLock123, and a null
     * bill number gives billRedisLocknull.
     */
    public String getBillLockKey(String billNo) {
        return "billRedisLock" + billNo;
    }
   
    /**
     * Supplies the connection each callback runs on; execute passes the callback a connection and
     * returns the callback's result.
     */
    @Autowired
    protected RedisTemplate redisTemplate;

    /**
     * Returns the stored holder value. The result is null when the key is absent, when the
     * connection is neither cluster nor single-node Jedis, or when an exception was caught.
     */
    public String getDistributedLockValue(String lockKey) {
        try {
            RedisCallback<String> callback = (connection) -> {
                Object nativeConnection = connection.getNativeConnection();
                // 集群模式
                if (nativeConnection instanceof JedisCluster) {
                    logger.info("redis集群模式获取分布式锁值，lockKey[{}]", lockKey);
                    return ((JedisCluster) nativeConnection).get(lockKey);
                }

                // 单机模式
                if (nativeConnection instanceof Jedis) {
                    logger.info("redis单机模式获取分布式锁值，lockKey[{}]", lockKey);
                    return ((Jedis) nativeConnection).get(lockKey);
                }
                return null;
            };
            return (String) redisTemplate.execute(callback);
        } catch (Exception e) {
            logger.error("get redis distributed value occur an exception", e);
        }
        return null;
    }

    /**
     * ttl reports seconds although locks are set in milliseconds, so a lock taken with expireTime
     * 30000 reads back as about 30. Redis gives -1 for a key without expiry and -2 for a missing
     * key.
     */
    public Long getDistributedLockExpire(String lockKey) {
        try {
            RedisCallback<Long> callback = (connection) -> {
                Object nativeConnection = connection.getNativeConnection();
                if (nativeConnection instanceof JedisCluster) {
                    logger.info("redis集群模式获取分布式锁有效期，lockKey[{}]", lockKey);
                    return ((JedisCluster) nativeConnection).ttl(lockKey);
                }
                if (nativeConnection instanceof Jedis) {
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
     * expireTime is in milliseconds. With maxRetryTimes of zero or less the loop never runs and
     * the result is false.
     */
    public boolean tryGetDistributedLock(String lockKey, String lockValue, int expireTime, int maxRetryTimes,
                                         long retryIntervalTimeMillis) {
        boolean hasGet = false;
        try {
            RedisCallback<String> callback = (connection) -> {
                Object nativeConnection = connection.getNativeConnection();
                if (nativeConnection instanceof JedisCluster) {
                    logger.info("redis集群模式设置分布式锁，lockKey[{}],lockValue[{}]", lockKey, lockValue);
                    // NX makes the set succeed only when the key is absent, and PX attaches the
                    // expiry in the same command, so a holder that never releases still loses the
                    // lock. A refused set returns null rather than OK.
                    return ((JedisCluster) nativeConnection).set(lockKey, lockValue,
                            SetParams.setParams().nx().px(expireTime));
                }
                if (nativeConnection instanceof Jedis) {
                    logger.info("redis单机模式设置分布式锁，lockKey[{}],lockValue[{}]", lockKey, lockValue);
                    return ((Jedis) nativeConnection).set(lockKey, lockValue,
                            SetParams.setParams().nx().px(expireTime));
                }
                return null;
            };
            String status = null;
            //获取锁
            for (int i = 0; i < maxRetryTimes; i++) {
                status = (String) redisTemplate.execute(callback);
                if (LOCK_SUCCESS.equals(status)) {
                    hasGet = true;
                    break;
                }
                // The sleep also runs after the final failed attempt. For example, 3 attempts with
                // 100 ms spacing take about 300 ms before returning false.
                if (retryIntervalTimeMillis > 0) {
                    Thread.sleep(retryIntervalTimeMillis);
                }
                // With a zero interval no sleep happens, so this check is what stops the loop on
                // an interrupted thread. An interrupt during a sleep raises InterruptedException
                // instead, which the catch below turns into false.
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
            }

        } catch (Exception e) {
            logger.error("redis获取分布式锁异常lockKey:{},lockValue:{},e:{}", new Object[]{lockKey, lockValue, e});
        }
        return hasGet;
    }

    /**
     * Returns true only when the script removed the key, meaning the caller's lockValue was still
     * stored. An expired lock, or one since taken by another holder, yields false.
     */
    public boolean releaseDistributedLock(String lockKey, String lockValue) {
        boolean hasRelease = false;
        try {
            RedisCallback<Long> callback = (connection) -> {
                Object nativeConnection = connection.getNativeConnection();
                if (nativeConnection instanceof JedisCluster) {
                    logger.info("redis集群模式释放分布式锁，lockKey[{}],lockValue[{}]", lockKey, lockValue);
                    return (Long) ((JedisCluster) nativeConnection).eval(UNLOCK_LUA, Collections.singletonList(lockKey),
                            Collections.singletonList(lockValue));
                }
                if (nativeConnection instanceof Jedis) {
                    logger.info("redis单机模式释放分布式锁，lockKey[{}],lockValue[{}]", lockKey, lockValue);
                    return (Long) ((Jedis) nativeConnection).eval(UNLOCK_LUA, Collections.singletonList(lockKey),
                            Collections.singletonList(lockValue));
                }
                // Unknown connection types yield 0, which counts as not released.
                return 0L;
            };
            Long result = (Long) redisTemplate.execute(callback);
            if (RELEASE_SUCCESS.equals(result)) {
                hasRelease = true;
            }
        } catch (Exception e) {
            logger.error("redis tryGetDistributedLock{}:{}:{}", new Object[]{lockKey, lockValue, e});
        }
        return hasRelease;
    }

}
