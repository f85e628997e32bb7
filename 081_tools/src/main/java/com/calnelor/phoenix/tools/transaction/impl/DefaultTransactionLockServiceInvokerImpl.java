/*
 * Runs caller code while holding a Redisson lock, either directly (callWithLock) or inside a new
 * transaction opened through the injected TransactionServiceInvoker. Each method follows the same
 * shape: it acquires the lock through a BaseLockService helper, runs the work, then calls unLock
 * in finally with a flag that turns false when a LockException passes through. The same lease time
 * goes both to acquisition and to the invoker. The invoker uses it as a deadline and throws
 * LockException when the work outlasts it, so a late transaction is rolled back and unLock is told
 * not to release. Because unLock runs only after callNewTx returns, the lock is held until the new
 * transaction has finished.
 */
package com.calnelor.phoenix.tools.transaction.impl;

import com.calnelor.phoenix.tools.constant.RedissonConstants;
import com.calnelor.phoenix.tools.exception.LockException;
import com.calnelor.phoenix.tools.transaction.BaseLockService;
import com.calnelor.phoenix.tools.transaction.TransactionLockServiceInvoker;
import com.calnelor.phoenix.tools.transaction.TransactionServiceInvoker;
import com.calnelor.phoenix.tools.transaction.consumer.Function3;
import com.calnelor.phoenix.tools.util.AppIdDefiner;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DefaultTransactionLockServiceInvokerImpl extends BaseLockService
        implements TransactionLockServiceInvoker {

    private static final Logger log = LoggerFactory.getLogger(DefaultTransactionLockServiceInvokerImpl.class);

    /**
     * Calls go through this injected bean rather than through this, so Spring's proxy applies the
     * REQUIRES_NEW transaction around each callNewTx.
     */
    @Autowired
    private TransactionServiceInvoker transactionServiceInvoker;

    /**
     * Only callWithLock uses this client; the callNewTxWithLock overloads receive an RLock that
     * the caller has already built.
     */
    @Autowired(required = false)
    private RedissonClient redissonClient;

    @Override
    public void callWithLock(String lockKey, Runnable runnable) {
        // The lock name is getSimpleId() followed by lockKey, so other code locking the same
        // resource must build its key the same way.
        String key = AppIdDefiner.getSimpleId() + lockKey;
        boolean releaseLock = true;
        RLock lock = redissonClient.getLock(key);
        try {
            // Uses fastTryLock rather than tryLock, and runs the work with no transaction and no
            // deadline check.
            fastTryLock(lock, RedissonConstants.LOCK_LEASE_TIME_MILLI_SECOND);
            runnable.run();
        } catch (LockException e) {
            releaseLock = false;
            throw e;
        } finally {
            unLock(releaseLock, lock);
        }
    }

    @Override
    public void callNewTxWithLock(RLock lock, Runnable runnable) {
        // Delegates with the default lease RedissonConstants.LOCK_LEASE_TIME_MILLI_SECOND.
        this.callNewTxWithLock(lock, RedissonConstants.LOCK_LEASE_TIME_MILLI_SECOND, runnable);
    }

    @Override
    public void callNewTxWithLock(RLock lock, long lockLeaseTimeMillisecond, Runnable runnable) {
        boolean releaseLock = true;
        try {
            tryLock(lock, lockLeaseTimeMillisecond);
            // Passing the same lease as the deadline ties the two together. For example, with a
            // lease of 30000 ms and work that takes 31000 ms, the body finishes, the invoker
            // throws LockException, the transaction rolls back and the catch below sets
            // releaseLock to false.
            transactionServiceInvoker.callNewTx(runnable, lockLeaseTimeMillisecond);
        } catch (LockException e) {
            releaseLock = false;
            throw e;
        } finally {
            // Runs after callNewTx has returned or thrown, that is, after the new transaction has
            // committed or rolled back.
            unLock(releaseLock, lock);
        }
    }

    @Override
    public <A1> void callNewTxWithLock(RLock lock, Consumer<A1> consumer, A1 arg1) {
        boolean releaseLock = true;
        try {
            tryLock(lock, RedissonConstants.LOCK_LEASE_TIME_MILLI_SECOND);
            // The fixed default lease serves as both the lock lease and the deadline; this
            // overload offers no custom lease.
            transactionServiceInvoker.callNewTx(consumer, arg1, RedissonConstants.LOCK_LEASE_TIME_MILLI_SECOND);
        } catch (LockException e) {
            releaseLock = false;
            throw e;
        } finally {
            unLock(releaseLock, lock);
        }
    }

    @Override
    public <R> R callNewTxWithLock(RLock lock, Supplier<R> supplier) {
        boolean releaseLock = true;
        try {
            tryLock(lock, RedissonConstants.LOCK_LEASE_TIME_MILLI_SECOND);
            return transactionServiceInvoker
                    .callNewTx(supplier, RedissonConstants.LOCK_LEASE_TIME_MILLI_SECOND);
        } catch (LockException e) {
            releaseLock = false;
            throw e;
        } finally {
            unLock(releaseLock, lock);
        }
    }

    @Override
    public <A1, R> R callNewTxWithLock(RLock lock, Function<A1, R> function, A1 arg1) {
        boolean releaseLock = true;
        try {
            tryLock(lock, RedissonConstants.LOCK_LEASE_TIME_MILLI_SECOND);
            return transactionServiceInvoker
                    .callNewTx(function, arg1, RedissonConstants.LOCK_LEASE_TIME_MILLI_SECOND);
        } catch (LockException e) {
            releaseLock = false;
            throw e;
        } finally {
            unLock(releaseLock, lock);
        }
    }

    /**
     * Behaves like the lease-less Function overload, except that the caller's lease is used for
     * both the lock and the deadline.
     */
    @Override
    public <A1, R> R callNewTxWithLock(RLock lock, long lockLeaseTimeMillISecond, Function<A1, R> function, A1 arg1) {
        boolean releaseLock = true;
        try {
            tryLock(lock, lockLeaseTimeMillISecond);
            return transactionServiceInvoker
                    .callNewTx(function, arg1, lockLeaseTimeMillISecond);
        } catch (LockException e) {
            releaseLock = false;
            throw e;
        } finally {
            unLock(releaseLock, lock);
        }
    }

    @Override
    public <A1, A2, R> R callNewTxWithLock(RLock lock, BiFunction<A1, A2, R> biFunction, A1 arg1, A2 arg2) {
        boolean releaseLock = true;
        try {
            tryLock(lock, RedissonConstants.LOCK_LEASE_TIME_MILLI_SECOND);
            return transactionServiceInvoker
                    .callNewTx(biFunction, arg1, arg2, RedissonConstants.LOCK_LEASE_TIME_MILLI_SECOND);
        } catch (LockException e) {
            releaseLock = false;
            throw e;
        } finally {
            unLock(releaseLock, lock);
        }
    }

    /**
     * The only three-argument overload here, and it always takes an explicit lease.
     */
    @Override
    public <A1, A2, A3, R> R callNewTxWithLock(RLock lock, long lockLeaseTimeMillSecond, Function3<A1, A2, A3, R> function3, A1 arg1, A2 arg2, A3 arg3) {
        boolean releaseLock = true;
        try {
            tryLock(lock, lockLeaseTimeMillSecond);
            return transactionServiceInvoker
                    .callNewTx(function3, arg1, arg2, arg3, lockLeaseTimeMillSecond);
        } catch (LockException e) {
            releaseLock = false;
            throw e;
        } finally {
            unLock(releaseLock, lock);
        }
    }
}
