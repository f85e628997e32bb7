/*
 * Has no fields of its own, so listeners can tell it apart only by type.
 */
package com.calnelor.phoenix.tools.transaction.event;

import java.util.List;

public class AfterTxCommitCallNewTxEvent extends BaseAfterCommitCallEvent {

    public AfterTxCommitCallNewTxEvent(Object source, List args) {
        super(source, args);
    }
}
