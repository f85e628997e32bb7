/*
 * Acquires and releases Redisson distributed locks for subclasses, turning a refused or
 * interrupted attempt into an unchecked LockException; each acquire takes a lease after which
 * Redis frees the lock, and release runs only when the caller passes true.
 */
package com.calnelor.phoenix.tools.transaction;

import com.calnelor.phoenix.tools.constant.RedissonConstants;
import com.calnelor.phoenix.tools.exception.LockException;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RLock;

/**
 * 通用锁操作
 *
 */
public class BaseLockService {

    protected void tryLock(RLock lock, long lockLeaseTimeMillISecond) {
        try {
            // Waits up to the shared normal wait time; unlike fastTryLock, a busy lock is retried
            // until then.
            boolean lockFlag = lock.tryLock(RedissonConstants.LOCK_NORMAL_WAIT_TIME_MILLI_SECOND, lockLeaseTimeMillISecond, TimeUnit.MILLISECONDS);
            if (!lockFlag) {
                throw new LockException(String.format("锁: %s 尝试获取失败", lock.toString()));
            }
        } catch (InterruptedException e) {
            // Only the interrupt's message is carried into the LockException.
            throw new LockException(e.getMessage());
        }
    }

    /**
     * Takes the lock only if it is free now, without waiting; otherwise a LockException.
     */
    protected void fastTryLock(RLock lock, long lockLeaseTimeMillISecond) {
        try {
            if (!lock.tryLock(0, lockLeaseTimeMillISecond, TimeUnit.MILLISECONDS)) {
                throw new LockException(String.format("锁: %s 尝试获取失败", lock.toString()));
            }
        } catch (InterruptedException e) {
            throw new LockException(e.getMessage());
        }
    }

    /**
     * The flag lets callers skip unlock when acquiring failed, since Redisson rejects unlocking a
     * lock this thread does not hold.
     */
    protected void unLock(boolean releaseLock, RLock lock) {
        if (releaseLock) {
            lock.unlock();
        }
    }
}
