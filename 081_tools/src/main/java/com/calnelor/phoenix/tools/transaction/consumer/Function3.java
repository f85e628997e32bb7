/*
 * Three-argument counterpart of java.util.function.Function returning an R.
 */
package com.calnelor.phoenix.tools.transaction.consumer;

@FunctionalInterface
public interface Function3<A1, A2, A3, R> {

    R apply(A1 t, A2 u, A3 v);
}
