/*
 * Names the RabbitMQ queues, exchanges and routing keys the bill service uses, plus one listener
 * concurrency setting. They are compile-time String constants so that they can appear inside
 * @RabbitListener annotations. Listeners in this package read ABANDON_INVOICE_QUEUE,
 * BILL_RECEIPT_VOID_QUEUE, BILL_TTITLE_OPERATOR_COMPANY, DELETE_PRE_REVERT_BILL and
 * ANT_SALESBILL_AUDIT_INVALID_TO_PHX. The abandon and red-flush routing keys hold the same strings
 * as their queue constants, while the completion routing key differs from INVOICE_COMPLETE_QUEUE.
 */
package com.calnelor.phoenix.bill.rabbitmq;

public class Queues {

    /**
     * 引擎触发生成发票
     **/
    public static final String SALES_BILL_UPLOAD = "phoenix.bill.upload";

    /** 导入队列 **/
    public static final String SALES_BILL_IMPORT = "phoenix.bill.import";

    /* 销售单导入结果通知 */
    public static final String SALES_CONTRACT_BILL_IMPORT_RESULT = "phoenix.contract.bill.import.result";

    /** 销售单传输队列 **/
    public static final String SALES_BILL_SEND_DISTRIBUTE = "phoenix.bill.send.distribute";

    /** 发票开具触发 **/
    public static final String SALES_BILL_MAKE = "phoenix.bill.make";

    /** 监听发票开具完成通知mq **/
    public static final String INVOICE_COMPLETE_QUEUE = "bill.invoice.makeOut";

    /** 监听发票开具红冲结果业务通知mq **/
    public static final String RED_INVOICE_QUEUE = "bill.red.invoice";

    /** 监听发票作废结果业务通知mq **/
    public static final String ABANDON_INVOICE_QUEUE = "bill.abandon.invoice";

    /** 监听发票作废结果业务通知广播label **/
    public static final String EXCHANGE_INVOICE_ABANDON = "sellerInvoice.abandonInvoiceReleaseBillNotify";
    /** 监听发票作废结果业务通知广播label **/
    public static final String ROUTING_KEY_INVOICE_ABANDON = "bill.abandon.invoice";

    /** 监听发票红冲结果业务通知广播label **/
    public static final String EXCHANGE_INVOICE_RED = "sellerInvoice.redflushInvoiceReleaseBillNotify";
    /** 监听发票红冲结果业务通知广播label **/
    public static final String ROUTING_KEY_INVOICE_RED = "bill.red.invoice";

    /** 监听发票开具完成通知广播label **/
    public static final String EXCHANGE_INVOICE_COMPLETE = "sellerInvoice.makeOutInvoiceNotify";
    /** 监听发票开具完成通知广播label **/
    public static final String ROUTING_KEY_INVOICE_COMPLETE = "makeOutInvoiceNotice";

    /** 监听并行度 **/
    public static final String DEFAULT_CONCURRENT = "5";

    /** 导入失败返回队列 **/
    public static final String IMPORT_FAIL_REASON_EXCEL = "phoenix.bill.import.fail.reason";

    /** 销售单承办人、抬头、公司名称变更队列 **/
    public static final String BILL_TTITLE_OPERATOR_COMPANY = "billTtitleOperatorCompany";

    /**
     * Unlike most names here, this one uses hyphens; RabbitMQ matches queue names exactly, so
     * producers must use this literal spelling.
     */
    public static final String UPDATE_BILL_TITLE = "phoenix-update-bill-title";

    /** 发票开具完成通知合同服务 **/
    public static final String INVOICE_COMPLETE_BACKFILL_CONTRACT_QUEUE = "invoice.complete.backfill.contract";

    /** 发票作废通知合同服务 **/
    public static final String INVOICE_ABANDON_BACKFILL_CONTRACT_QUEUE = "invoice.abandon.backfill.contract";

    /** 销方发票中心销售单作废通知合同服务 **/
    public static final String BILL_ABANDON_BACKFILL_CONTRACT_QUEUE = "bill.abandon.backfill.contract";
    /** 收据作废变更销售单状态 **/
    public static final String BILL_RECEIPT_VOID_QUEUE = "bill.receipt.void";

    /** 兼容通知pivot修改同步发票状态 **/
    public static final String BILL_EXT_UPDATE_SYCN_INVOICE = "bill.ext.update.sycn.invoice";

    /** 当预制发票作废之后 更改销售单状态 **/
    public static final String BILL_ABANDON_PREINVOICE = "bill.abandon.preinvoice";

    /** 销售单 审核驳回 backfill合同 **/
    public static final String BILL_AUDIT_REJECT = "bill.audit.reject";


    /**
     * Underscored, mixed-case name; case matters wherever a producer or consumer refers to it.
     */
    public static final String ADVISE_SUBMIT_BILLAUDIT = "advise_submit_billAudit";

    /**
     * DeletePreInvoiceRabitListener consumes this queue to roll back bill item amounts and status.
     */
    public static final String DELETE_PRE_REVERT_BILL = "delete_pre_revert_bill";

    /***
     * 监听协同销售单审核不通过作废的信息
     */
    public static final String ANT_SALESBILL_AUDIT_INVALID_TO_PHX = "ant_salesbill_audit_invalid";

}
