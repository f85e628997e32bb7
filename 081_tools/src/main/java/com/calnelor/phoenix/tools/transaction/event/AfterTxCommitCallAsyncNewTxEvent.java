/*
 * Adds no state; only its class distinguishes it from the sibling events.
 */
package com.calnelor.phoenix.tools.transaction.event;

import java.util.List;

public class AfterTxCommitCallAsyncNewTxEvent extends BaseAfterCommitCallEvent {

    public AfterTxCommitCallAsyncNewTxEvent(Object source, List args) {
        super(source, args);
    }
}
