/*
 * Passes source and the raw args list straight to the base class.
 */
package com.calnelor.phoenix.tools.transaction.event;

import java.util.List;

public class AfterTxCommitCallEvent extends BaseAfterCommitCallEvent {

    public AfterTxCommitCallEvent(Object source, List args) {
        super(source, args);
    }
}
