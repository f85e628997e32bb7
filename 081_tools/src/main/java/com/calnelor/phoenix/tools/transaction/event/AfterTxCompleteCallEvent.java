/*
 * Stateless subtype that forwards source and an untyped args list to its base.
 */
package com.calnelor.phoenix.tools.transaction.event;

import java.util.List;

public class AfterTxCompleteCallEvent extends BaseAfterCommitCallEvent {

    public AfterTxCompleteCallEvent(Object source, List args) {
        super(source, args);
    }
}
