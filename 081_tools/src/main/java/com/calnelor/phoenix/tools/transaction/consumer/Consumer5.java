/*
 * Five-argument counterpart of Consumer, run only for side effects.
 */
package com.calnelor.phoenix.tools.transaction.consumer;

@FunctionalInterface
public interface Consumer5<A1, A2, A3, A4, A5> {
    void accept(A1 aaccepted1, A2 accepted2, A3 accepted3, A4 accepted4, A5 accepted5);
}
