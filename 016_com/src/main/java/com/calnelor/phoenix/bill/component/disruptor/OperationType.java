package com.calnelor.phoenix.bill.component.disruptor;

/**
 * What a trace record or a change does to its row.
 */
public enum OperationType {

    INSERT,

    UPDATE,

    DELETE
}
