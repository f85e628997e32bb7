package com.calnelor.phoenix.approval.flow;

/**
 * 审批流程事件, sent by callers as text.
 */
public enum FlowEvents {
    UPLOAD,
    RECEIVE_REJECT
}
