/*
 * Holds the string constants for queue names, exchange names, routing keys and listener
 * concurrency. Annotations such as RabbitListener, Queue and Exchange reference them, so each one
 * must stay a compile-time constant. Each value must match, character for character, the name used
 * by whatever publishes to or declares the queue. Changing a value moves a listener onto a
 * different queue. The concurrency values are strings because the concurrency attribute of
 * RabbitListener is a string.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

/**
 * 消息队列使用集中管理
 */
public class Queues {

    /**
     * The names here mix dots, underscores and hyphens. Each one is used exactly as written and is
     * never normalised.
     */
    public static final String SALES_BILL_UPLOAD = "phoenix.bill.upload";

    public static final String SALES_BILL_IMPORT = "phoenix.bill.import";

    public static final String SALES_BILL_MAKE = "phoenix.bill.make";

    /**
     * 发票开具完成队列
     */
    public static final String INVOICE_COMPLETE_QUEUE = "bill.invoice.makeOut";

    /**
     * 发票红字确认完成队列
     */
    public static final String INVOICE_RED_LETTER_CONFIRMATION = "bill.backfill.red.letter.confirmation";

    /**
     * 发票红冲队列
     */
    public static final String RED_INVOICE_QUEUE = "bill.red.invoice";
    /**
     * 发票作废队列
     */
    public static final String ABANDON_INVOICE_QUEUE = "bill.abandon.invoice";
    /**
     * 发票作废相关
     */
    public static final String EXCHANGE_INVOICE_ABANDON = "sellerInvoice.abandonInvoiceReleaseBillNotify";
    /**
     * This routing key is the same string as ABANDON_INVOICE_QUEUE, so binding under it sends
     * messages to the queue of that name.
     */
    public static final String ROUTING_KEY_INVOICE_ABANDON = "bill.abandon.invoice";
    /**
     * 发票红冲相关
     */
    public static final String EXCHANGE_INVOICE_RED = "sellerInvoice.redflushInvoiceReleaseBillNotify";
    /**
     * This routing key is the same string as RED_INVOICE_QUEUE.
     */
    public static final String ROUTING_KEY_INVOICE_RED = "bill.red.invoice";
    /**
     * 发票开具相关
     */
    public static final String EXCHANGE_INVOICE_COMPLETE = "sellerInvoice.makeOutInvoiceNotify";
    /**
     * Unlike the two routing keys above, this one differs from its queue name,
     * INVOICE_COMPLETE_QUEUE.
     */
    public static final String ROUTING_KEY_INVOICE_COMPLETE = "makeOutInvoiceNotice";

    /**
     * 默认并发
     */
    public static final String DEFAULT_CONCURRENT = "5";

    /**
     * 最小并发
     */
    public static final String MIN_CONCURRENT = "2";
    /**
     * The value extends SALES_BILL_IMPORT with a further suffix, but it is a separate queue name
     * of its own.
     */
    public static final String IMPORT_FAIL_REASON_EXCEL = "phoenix.bill.import.fail.reason";
    //清分信息处理
    public static final String BILL_TTITLE_OPERATOR_COMPANY = "billTtitleOperatorCompany";
    //清分信息处理
    public static final String UPDATE_BILL_TITLE = "phoenix-update-bill-title";

    /**
     * 蓝票作废-红确单作废推送到合同RPA
     */
    public static final String INVOICE_ABANDON_BACKFILL_CONTRACT_QUEUE = "invoice.abandon.backfill.contract";

    /**
     * 电票红冲作废回调业务结果完成回调销项
     */
    public static final String BILL_RECEIPT_VOID_QUEUE = "bill.receipt.void";
    /**
     * 上传销项单条
     */
    public static final String BILL_EXT_UPDATE_SYCN_INVOICE = "bill.ext.update.sycn.invoice";

    /**
     * 作废发票关联的预制发票、单据、sku有空发票信息
     */
    public static final String BILL_ABANDON_PREINVOICE = "bill.abandon.preinvoice";

    /**
     * 待开申请质检驳回时，待开申请状态自动修改驳回，并填写驳回原因
     */
    public static final String BILL_AUDIT_REJECT = "bill.audit.reject";


    /**
     * These names use underscores, so they must be written exactly like this wherever they are
     * declared or published.
     */
    public static final String ADVISE_SUBMIT_BILLAUDIT = "advise_submit_billAudit";
    public static final String DELETE_PRE_REVERT_BILL = "delete_pre_revert_bill";

    public static final String ANT_SALESBILL_AUDIT_INVALID_TO_PHX = "ant_salesbill_audit_invalid";


    public static final String SYCN_BILL_TO_PURCHASE = "sycn_bill_to_purchase";


    /*************************INFO*******************************************/
    /***************Info配置  **********************/
    public static final String TOPIC_EXCHANGE="topicExchange";

    /**
     * MidGoodsSaveRabbitListener does not use this constant. PurchaseBillCallbackListener uses it
     * both as the queue name and as the routing key on TOPIC_EXCHANGE.
     */
    public static final String PURCHASE_BILL_CALLBACK="send.match.bill.data";

    /**
     * MidGoodsSaveRabbitListener declares and consumes this queue.
     */
    public static final String MID_GOODS_TAX_SAVE="mid_goods_tax_save";






    /**
     * The value ends in ".queue", unlike most names here, and it is used exactly as written.
     */
    public static final String PRE_INVOICE_ISSUE_LOG="pre.invoice.issue.log.queue";

    /*MESSAGE_BUS_QUEUE至总线*/
    public static final String MESSAGE_BUS_QUEUE="phoenix.message.bus.queue";


    /***************对接经销**********************/
    public static final String SALES_BILL_SEND_DISTRIBUTE="phoenix-bill-send-distribute";


    /***************数据清理**********************/
    public static final String SALES_BILL_REVERT = "crc-reversion-cooperation-bill";

    /**
     * 待开申请单据开票状态回填
     */
    public static final String ORDER_MAKE_APPLY_STATUS = "phoenix_order_make_apply";

    /**
     * 更新单据审核消息
     */
    public static final String UPDATE_BILL_PROCESS_REMARK = "update_bill_process_remark";

    /*************************EDIT*******************************************/
    /***************MQ  **********************/

    /**
     * 拆票请求队列
     */
    public static final String splitRequest = "bizorder.split.request";

    /**
     * 业务订单下游events通知
     */
    public static final String bizorderEventToPhoenixBill = "bizorder.event.to.bill";

    /**
     * 红字确认单废消息
     */
    public static final String RED_CONFIRM_CANCEL_TO_BILL_QUEUE = "red.confirm.cancel.bill.queue";


}
