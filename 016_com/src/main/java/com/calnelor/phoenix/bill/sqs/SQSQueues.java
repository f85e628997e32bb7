/*
 * Holds the queue names shared by the bill listeners and senders. The final constants are
 * compile-time constants, so they can appear in annotation attributes such as
 * @SQSListener(queueName = ...); the non-final static fields at the end can be reassigned and
 * cannot be used there.
 */
package com.calnelor.phoenix.bill.sqs;

/**
 * description: SQSQueues
 */
public class SQSQueues {

    /** 传票服务更新账单总额队列 */
    public static final String INVOICE_UPDATE_BILL_AMOUNT = "phoenix-invoice-draw-out-update-bill-amount";
    /** 发票协同请求队列 */
    public static final String INVOICE_COOPERATION_REQUEST = "phoenix-invoice-cooperation-request";

    /** 协同销票队列 */
    public static final String PHX_SALESBILL_COOPERATION_TO_ANT = "phx-ant-settlement-import";

    /** 协同销票反馈 Phx-->Ant */
    public static final String PHOENIX_PUSH_SALESBILL_STATUS_TO_ANT = "phoenix-ant-settlement-status";
    /** 推送协议销项账单状态变更 */
    public static final String PHOENIX_PUSH_SALESBILL_NEW_STATUS_TO_ANT = "inte-ant-settlement-status";

    /** 协同账单传入队列(协同账单,纸票) */
    public static final String ANT_SALESBILL_DATA_COOPERATION_TO_PHX = "ant-phx-settlement-sync";

    /** 协同无效账单传入队列(协同账单,纸票) */
    public static final String ANT_SALESBILL_INVALID_TO_PHX = "ant-phx-settement-abandon-result";

    /** 协同无效账单审核传入队列(协同账单) */
    public static final String ANT_SALESBILL_AUDIT_INVALID_TO_PHX = "ant-salesbill-audit-invalid";

    /** 账单拆分队列 */
    public static String PHOENIX_SPLIT_REQUEST = "phoenix-split-request";

    /** 账单刷新 */
    public static String INTE_ANT_SETTLEMENT_REFRESH = "inte-ant-settlement-refresh";

    /**
     * Queue that DataDistributeUtils.sendDistribute sends every bill result to when
     * replace.distribute is 1.
     */
    public static String IT_BUS_PRIORITY_HIGH = "it-bus-priority-high";

    public static String IT_BUS_PRIORITY_MEDIUM = "it-bus-priority-medium";

    public static String IT_BUS_PRIORITY_LOW = "it-bus-priority-low";
}
