/*
 * Four-argument counterpart of Consumer, run only for side effects.
 */
package com.calnelor.phoenix.tools.transaction.consumer;

@FunctionalInterface
public interface Consumer4<A1, A2, A3, A4> {
    void accept(A1 aaccepted1, A2 accepted2, A3 accepted3, A4 accepted4);
}
