/*
 * Wraps a RedissonClient with single-lock and multi-lock helpers and a simple get and
 * set-if-absent cache whose entries expire.
 */
package com.calnelor.phoenix.bill.hepler;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.concurrent.TimeUnit;

import org.redisson.RedissonMultiLock;
import org.redisson.api.RBucket;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RedissonHelper {

    private final static Logger log = LoggerFactory.getLogger(RedissonHelper.class);

    @Autowired
    public RedissonClient redissonClient;


    /**
     * The value is in milliseconds, as set passes it with TimeUnit.MILLISECONDS: 1800000 ms is 30
     * minutes.
     */
    private Long DEFAULT_EXPIRE_TIME = 1800000L;

    /**
     * 创建对应的锁并尝试加锁，异常时视为加锁成功
     * @param key
     * @param senconds
     */
    public Tuple2<RLock,Boolean> tryLock(String key,Integer senconds) {
        try {
            RLock lock = redissonClient.getLock(key);
            // A wait time of 0 makes this return at once, and the lock releases itself after
            // senconds seconds if it is not unlocked first.
            boolean lockFlag = lock.tryLock(0, senconds, TimeUnit.SECONDS);
            return Tuple.of(lock,lockFlag);
        } catch (Exception  e) {
            log.error("获取redis锁异常",e);
            // On any exception the caller gets a null lock with true, so it proceeds as if it held
            // the lock; unLock accepts that null.
            return Tuple.of(null,true);
        }
    }


    /*
     * @Description 生成锁对象
     */
    public RLock getLock(String key) {
        RLock lock = redissonClient.getLock(key);
        return lock;
    }

    /*
     * @Description 多锁的获取
     */
    public Tuple2<RedissonMultiLock,Boolean> tryMultiLock(RLock[] locks,Integer seconds) {
        try {
            RedissonMultiLock redissonMultiLock = new RedissonMultiLock(locks);
            // Waits up to 5 seconds to acquire all locks, each held for at most seconds seconds.
            boolean lockFlag = redissonMultiLock.tryLock(5,seconds, TimeUnit.SECONDS);
            return Tuple.of(redissonMultiLock,lockFlag);
        } catch (Exception  e) {
            log.error("获取redis锁异常",e);
            // Uses the same fallback as tryLock, and unMultiLock ignores the null.
            return Tuple.of(null,true);
        }
    }
    public void unMultiLock(RedissonMultiLock lock){
        try {
            if(lock!=null) {
                lock.unlock();
            }
        } catch (Exception e) {
            log.error("redis解锁异常",e);
        }
    }
    public void unLock(RLock lock){
        try {
            if(lock!=null) {
                lock.unlock();
            }
        } catch (Exception e) {
            // Unlock failures are logged and not thrown.
            log.error("redis解锁异常",e);
        }
    }

    /**
     * 根据名称获取对应key的数据
     */
    public  <T> T get(String key) {
        RBucket<T> rBucket = redissonClient.getBucket(key);
        // Returns null when the key does not exist.
        return rBucket.get();
    }
    public  <T>void set(String key,T t){
        this.set(key,t,DEFAULT_EXPIRE_TIME);
    }

    public  <T>void set(String key,T t,Long expire){
        RBucket<T> rBucket = redissonClient.getBucket(key);
        // 如果存在的话，就不写入
        if(rBucket.isExists()){
            return;
        }
        rBucket.set(t,expire,TimeUnit.MILLISECONDS);
    }
}
