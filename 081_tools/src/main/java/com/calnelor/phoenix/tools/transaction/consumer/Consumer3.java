package com.calnelor.phoenix.tools.transaction.consumer;

/**
 * Represents an operation that accepts three input arguments and returns no
 * result.  This is the three-arity specialization of {@link java.util.function.Consumer}.
 * Unlike most other functional interfaces, {@code Consumer3} is expected
 * to operate via side-effects.
 *
 * <p>This is a functional interface whose functional method is
 * {@link #accept(Object, Object, Object)}.
 *
 * @param <A1> the type of the first argument to the operation
 * @param <A2> the type of the second argument to the operation
 * @param <A3> the type of the third argument to the operation
 * @see java.util.function.Consumer
 */
@FunctionalInterface
public interface Consumer3<A1, A2, A3> {

    /**
     * Performs this operation on the given arguments.
     * @param aaccepted1 the first input argument
     * @param accepted2 the second input argument
     * @param accepted3 the third input argument
     */
    void accept(A1 aaccepted1, A2 accepted2, A3 accepted3);
}
