/*
 * Defers callbacks until the current transaction commits or completes, optionally running them in
 * a new or asynchronous transaction.
 */
package com.calnelor.phoenix.tools.transaction;

import java.util.function.Supplier;

public interface TransactionalEventService {

    void callTxAfterCommit(Runnable func);

    void callTxAfterComplete(Runnable func);

    void callTxAfterComplete(Supplier supplier);

    void callNewTxAfterCommit(Runnable func);

    void callNewAsyncTxAfterCommit(Runnable func);

    void callNewTxAfterCommit(Supplier supplier);
}
