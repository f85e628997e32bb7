package com.calnelor.phoenix.tools.transaction.consumer;

/**
 * Represents an operation that accepts two input arguments and returns no
 * result.  This is the two-arity specialization of {@link java.util.function.Consumer}.
 *
 * <p>This is a functional interface whose functional method is
 * {@link #accept(Object, Object)}.
 *
 * @param <A1> the type of the first argument to the operation
 * @param <A2> the type of the second argument to the operation
 * @see java.util.function.Consumer
 */
@FunctionalInterface
public interface Consumer2<A1, A2> {

    /**
     * Performs this operation on the given arguments.
     * @param accepted1 the first input argument
     * @param accepted2 the second input argument
     */
    void accept(A1 accepted1, A2 accepted2);
}
