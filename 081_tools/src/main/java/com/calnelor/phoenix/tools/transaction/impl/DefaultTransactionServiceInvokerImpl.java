/*
 * Runs caller code, each call in its own Spring transaction started with REQUIRES_NEW, which
 * suspends any transaction the caller already has. Most overloads have a twin that also takes a
 * lease time in milliseconds. That twin computes a deadline before the work, checks it afterwards
 * and throws LockException through rollbackWhenLockTimeout if the work overran. Because that
 * exception leaves the transactional method, the new transaction is rolled back and the caller
 * sees the exception. The two callNewAsyncTx methods are also @Async, so they return to the caller
 * before the work runs, and none of the annotations apply to calls made from inside this class.
 */
package com.calnelor.phoenix.tools.transaction.impl;

import com.calnelor.phoenix.tools.exception.LockException;
import com.calnelor.phoenix.tools.transaction.TransactionServiceInvoker;
import com.calnelor.phoenix.tools.transaction.consumer.Consumer2;
import com.calnelor.phoenix.tools.transaction.consumer.Function3;
import com.calnelor.phoenix.tools.transaction.consumer.Function4;
import com.calnelor.phoenix.tools.transaction.consumer.Function5;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class DefaultTransactionServiceInvokerImpl implements TransactionServiceInvoker {

    private static final Logger log = LoggerFactory.getLogger(DefaultTransactionServiceInvokerImpl.class);

    /**
     * The transaction commits when the method returns normally; a RuntimeException from the
     * callback rolls it back and propagates to the caller.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public void callNewTx(Runnable runnable) {
        runnable.run();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public void callNewTx(Runnable runnable, Long lockLeaseTime) {
        // The deadline counts from method entry, after the proxy has begun the transaction, and
        // the commit runs after the check, so commit time is not counted. For example,
        // lockLeaseTime 5000 at entry time 1000 gives 6000. A null lockLeaseTime fails on unboxing
        // here, before the work runs.
        final long lockExpired = System.currentTimeMillis() + lockLeaseTime;
        // The work is not interrupted when the deadline passes; whether it commits is decided only
        // after it returns.
        runnable.run();
        rollbackWhenLockTimeout(lockExpired);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public <A1> void callNewTx(Consumer<A1> consumer, A1 arg1) {
        consumer.accept(arg1);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public <A1> void callNewTx(Consumer<A1> consumer, A1 arg1, Long lockLeaseTime) {
        final long lockExpired = System.currentTimeMillis() + lockLeaseTime;
        consumer.accept(arg1);
        rollbackWhenLockTimeout(lockExpired);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public <R> R callNewTx(Supplier<R> supplier) {
        // The supplier's value passes straight through, and a null result is returned as null.
        R r = supplier.get();
        return r;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public <R> R callNewTx(Supplier<R> supplier, Long lockLeaseTime) {
        final long lockExpired = System.currentTimeMillis() + lockLeaseTime;
        // If the result is ready but the deadline has passed, the result is discarded and
        // LockException is thrown instead.
        R r = supplier.get();
        rollbackWhenLockTimeout(lockExpired);
        return r;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public <A1, R> R callNewTx(Function<A1, R> function, A1 arg1) {
        R r = function.apply(arg1);
        return r;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public <A1, R> R callNewTx(Function<A1, R> function, A1 arg1, Long lockLeaseTime) {
        final long lockExpired = System.currentTimeMillis() + lockLeaseTime;
        R r = function.apply(arg1);
        rollbackWhenLockTimeout(lockExpired);
        return r;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public <A1, A2, R> R callNewTx(BiFunction<A1, A2, R> biFunction, A1 arg1, A2 arg2) {
        R r = biFunction.apply(arg1, arg2);
        return r;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public <A1, A2, A3, R> R callNewTx(Function3<A1, A2, A3, R> function3, A1 arg1, A2 arg2, A3 arg3) {
        R r = function3.apply(arg1, arg2, arg3);
        return r;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public <A1, A2, A3, A4, R> R callNewTx(Function4<A1, A2, A3, A4, R> function4, A1 arg1, A2 arg2, A3 arg3, A4 arg4) {
        // Function4 and Function5 have no lease-time variant, so they never run the deadline
        // check.
        R r = function4.apply(arg1, arg2, arg3, arg4);
        return r;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public <A1, A2, A3, A4, A5, R> R callNewTx(Function5<A1, A2, A3, A4, A5, R> function5, A1 arg1, A2 arg2, A3 arg3, A4 arg4, A5 arg5) {
        R r = function5.apply(arg1, arg2, arg3, arg4, arg5);
        return r;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public <A1, A2, R> R callNewTx(BiFunction<A1, A2, R> biFunction, A1 arg1, A2 arg2, Long lockLeaseTime) {
        final long lockExpired = System.currentTimeMillis() + lockLeaseTime;
        R r = biFunction.apply(arg1, arg2);
        rollbackWhenLockTimeout(lockExpired);
        return r;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public <A1, A2, A3, R> R callNewTx(Function3<A1, A2, A3, R> function3, A1 arg1, A2 arg2, A3 arg3, Long lockLeaseTime) {
        final long lockExpired = System.currentTimeMillis() + lockLeaseTime;
        R r = function3.apply(arg1, arg2, arg3);
        rollbackWhenLockTimeout(lockExpired);
        return r;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public <A1, A2> void callNewTx(Consumer2<A1, A2> consumer2, A1 var1, A2 var2) {
        consumer2.accept(var1, var2);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public <A1, A2> void callNewTx(Consumer2<A1, A2> consumer2, A1 var1, A2 var2, Long lockLeaseTime) {
        final long lockExpired = System.currentTimeMillis() + lockLeaseTime;
        consumer2.accept(var1, var2);
        rollbackWhenLockTimeout(lockExpired);
    }

    @Override
    @Async
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public void callNewAsyncTx(Runnable runnable) {
        runnable.run();
    }

    @Override
    @Async
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = RuntimeException.class)
    public void callNewAsyncTx(Runnable runnable, Long lockLeaseTime) {
        // The deadline counts from when the async thread enters the method, so time spent waiting
        // in the executor queue is not counted.
        final long lockExpired = System.currentTimeMillis() + lockLeaseTime;
        runnable.run();
        rollbackWhenLockTimeout(lockExpired);
    }

    // Throws a LockException so the surrounding transaction is rolled back
    private void rollbackWhenLockTimeout(long lockExpired) {
        // The comparison is strictly greater-than: with a deadline of 6000, a clock reading of
        // 6000 still commits and 6001 throws.
        if (System.currentTimeMillis() > lockExpired) {
            String err = String.format("锁: 超时! 事务回滚");
            throw new LockException(err);
        }
    }
}
