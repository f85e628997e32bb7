/*
 * Stateless subtype; the base constructor handles the source and the untyped args list.
 */
package com.calnelor.phoenix.tools.transaction.event;

import java.util.List;

public class AfterTxCompleteCallAsyncEvent extends BaseAfterCommitCallEvent {

    public AfterTxCompleteCallAsyncEvent(Object source, List args) {
        super(source, args);
    }
}
