/*
 * Contract for running a callback in a new transaction, passing up to five arguments through the
 * Function3–5 and Consumer2 shapes defined alongside, and returning the callback's result where it
 * has one. Overloads ending in a Long timeoutInSeconds bound that transaction, and these timeout
 * forms cover at most three arguments. The callNewAsyncTx variants return void, so any outcome
 * must come through side effects.
 */
package com.calnelor.phoenix.tools.transaction;

import com.calnelor.phoenix.tools.transaction.consumer.Consumer2;
import com.calnelor.phoenix.tools.transaction.consumer.Function3;
import com.calnelor.phoenix.tools.transaction.consumer.Function4;
import com.calnelor.phoenix.tools.transaction.consumer.Function5;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public interface TransactionServiceInvoker {

    void callNewTx(Runnable func);

    /**
     * The timeout is given in seconds as a boxed Long.
     */
    void callNewTx(Runnable func, Long timeoutInSeconds);

    <A1> void callNewTx(Consumer<A1> consumer , A1 arg1);

    <A1> void callNewTx(Consumer<A1> consumer , A1 arg1, Long timeoutInSeconds);

    <R> R callNewTx(Supplier<R> supplier);

    <R> R callNewTx(Supplier<R> supplier, Long timeoutInSeconds);

    <A1, R> R callNewTx(Function<A1, R> function, A1 arg1);

    <A1, R> R callNewTx(Function<A1, R> function, A1 arg1, Long timeoutInSeconds);

    <A1, A2, R> R callNewTx(BiFunction<A1, A2, R> function , A1 arg1, A2 arg2);

    <A1, A2, A3, R> R callNewTx(Function3<A1, A2, A3, R> function , A1 arg1, A2 arg2, A3 arg3);

    <A1, A2, A3, A4, R> R callNewTx(Function4<A1, A2, A3, A4, R> function , A1 arg1, A2 arg2, A3 arg3, A4 arg4);

    <A1, A2, A3, A4, A5, R> R callNewTx(Function5<A1, A2, A3, A4, A5, R> function , A1 arg1, A2 arg2, A3 arg3, A4 arg4, A5 arg5);

    <A1, A2, R> R callNewTx(BiFunction<A1, A2, R> supplier, A1 arg1, A2 arg2, Long timeoutInSeconds);

    <A1, A2, A3, R> R callNewTx(Function3<A1, A2, A3, R> supplier, A1 arg1, A2 arg2, A3 arg3, Long timeoutInSeconds);

    <A1, A2> void callNewTx(Consumer2<A1, A2> consumer2, A1 arg1, A2 arg2);

    <A1, A2> void callNewTx(Consumer2<A1, A2> consumer2, A1 arg1, A2 arg2, Long timeoutInSeconds);

    /**
     * Async forms take no arguments and return no result, so any values they need must be captured
     * in the Runnable.
     */
    void callNewAsyncTx(Runnable func);

    void callNewAsyncTx(Runnable func, Long timeoutInSeconds);
}
