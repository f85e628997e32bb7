/*
 * Central list of queue names held as string constants, so a listener subscribes by referencing a
 * constant (as SalesbillUploadListener does with SALES_BILL_UPLOAD_REQUEST) instead of repeating
 * the literal. The names cover invoice amount updates, settlement exchange with ANT in both
 * directions, splitting, upload, auto-merge callbacks, refresh and reversal flows. Only the final
 * fields are compile-time constants, so only they can appear as an annotation's queueName.
 */
package com.calnelor.phoenix.bill.listeners.sqs;

/**
 * @Description SQSQueues
 */
public class SQSQueues {

    // 预制发票开票减额队列
    public static final String INVOICE_UPDATE_BILL_AMOUNT = "phoenix-invoice-draw-out-update-bill-amount";


    /**
     * phoenix->tower->ant合作方案
     */
    // phx推送结算单给ANT
    public static final String INVOICE_COOPERATION_REQUEST = "phoenix-invoice-cooperation-request";
    // phx--->ANT
    public static final String PHX_SALESBILL_COOPERATION_TO_ANT = "phx-ant-settlement-import";

    // Phoenix回传结算单状态通知tower[sc]
    public static final String PHOENIX_PUSH_SALESBILL_STATUS_TO_ANT = "phoenix-ant-settlement-status";

    // Phoenix推送蚂蚁开票状态到tower
    public static final String PHOENIX_PUSH_SALESBILL_NEW_STATUS_TO_ANT = "inte-ant-settlement-status";

    // ANT推送结算单到Phoenix
    public static final String ANT_SALESBILL_DATA_COOPERATION_TO_PHX = "ant-phx-settlement-sync";

    // ANT推送作废信息给phoenix
    public static final String ANT_SALESBILL_INVALID_TO_PHX = "ant-phx-settement-abandon-result";

    // ant推送审核结果至phoenix
    public static final String ANT_SALESBILL_AUDIT_INVALID_TO_PHX = "ant-salesbill-audit-invalid";
    /**
     * 切分发票接口，用于切分4G发票，用于进项发票
     * 切分总金额不变，并且使用原始发票金额进行切分
     * 预制发票1拆分为预制发票1和预制发票2 原始发票金额指原始预制发票1的金额
     */
    public static String PHOENIX_SPLIT_REQUEST = "phoenix-split-request";

    // ant刷新
    public static String INTE_ANT_SETTLEMENT_REFRESH = "inte-ant-settlement-refresh";


    // 结算单上传流程MQ
    public static final String SALES_BILL_UPLOAD_REQUEST = "phoenix-salebill-upload";

    // 实时上传发票回调队列
    public static final String QUEUE_SALES_BILL_AUTO_MERGE_ASYNC_FROM_TOWER = "phoenix-salebill-automerge-async-from-tower";

    // 冲红完成，回流到originOrderNo为0的作废单（合作方）
    public static String REVERSION_COOPERATION_ABANDON_BILL = "crc-reversion-cooperation-abandon-bill";

    public static final String PHOENIX_BILL_ENGINE_RULE_RUN_B_RESULT = "phoenix-bill-engine-rule-run-b-result";

    /**
     * The string value, not the field name, selects the queue, so renaming the field is harmless
     * while editing the literal changes which queue is read.
     */
    public static final String PHOENIX_CHANNEL_EXPIRED_CHANGE = "phoenix-channel-bill-expired-change";
}
