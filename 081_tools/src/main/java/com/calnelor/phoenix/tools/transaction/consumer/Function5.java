/*
 * Five-argument Function counterpart, the widest arity that callNewTx accepts.
 */
package com.calnelor.phoenix.tools.transaction.consumer;

@FunctionalInterface
public interface Function5<A1, A2, A3, A4, A5, R> {

    R apply(A1 t, A2 u, A3 v, A4 w, A5 m);
}
