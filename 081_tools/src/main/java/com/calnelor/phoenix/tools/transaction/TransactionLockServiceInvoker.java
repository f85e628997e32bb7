/*
 * Contract for running callbacks while holding a Redisson lock, mostly inside a new transaction.
 * Overloads differ only in callback arity, in whether a result is returned, and in an optional
 * timeout. The callNewTxWithLock forms take an RLock object, while callWithLock takes a lock name.
 */
package com.calnelor.phoenix.tools.transaction;

import com.calnelor.phoenix.tools.transaction.consumer.Function3;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.redisson.api.RLock;

public interface TransactionLockServiceInvoker {

    void callWithLock(String lockName, Runnable func);

    void callNewTxWithLock(RLock lock, Runnable func);

    void callNewTxWithLock(RLock lock, long timeout, Runnable func);

    <A1> void callNewTxWithLock(RLock lock, Consumer<A1> consumer, A1 arg1);

    <R> R callNewTxWithLock(RLock lock, Supplier<R> supplier);

    <A1, R> R callNewTxWithLock(RLock lock, Function<A1, R> function, A1 arg1);

    <A1, R> R callNewTxWithLock(RLock lock, long timeout, Function<A1, R> function, A1 arg1);

    <A1, A2, R> R callNewTxWithLock(RLock lock, BiFunction<A1, A2, R> function, A1 arg1, A2 arg2);

    <A1, A2, A3, R> R callNewTxWithLock(RLock lock, long timeout, Function3<A1, A2, A3, R> function, A1 arg1, A2 arg2, A3 arg3);
}
