package com.calnelor.phoenix.approval.flow;

/**
 * 审批流程状态. The names are the states callers send and receive as text (see the bill
 * service's BillStateHelper).
 */
public enum FlowStates {
    INIT,
    TODO,
    RECEIVE_NEGOTIATION,
    UPLOAD_NEGOTIATION,
    SUCCESS,
    FAIL
}
