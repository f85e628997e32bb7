/*
 * Holds, as constants, the queue names used for invoice cooperation, pre-invoice failure and
 * purchaser cooperation messages; changing a value makes any code using it read or write a
 * different queue.
 */
package com.calnelor.phoenix.collaborative.constants;

public class Queues {

    /**
     * 业务管理平台SQS队列
     */
    public static final String QUEUE_INVOICE_DRAW_OUT_COOPERATION = "phoenix-invoice-draw-out-cooperation";

    /**
     * 接收待开具的发票信息
     */
    public static final String INVOICE_COOPERATION_REQUEST = "phoenix-invoice-cooperation-request";

    /**
     * 接收待开具的错误票信息
     */
    public static final String PRE_INVOICE_FAIL_COOPERATION_REQUEST = "phoenix-pre-fail-invoice-cooperation-request";

    /**
     * 发票协同运营平台SQS队列
     */
    public static final String QUEUE_INVOICE_COOPERATION = "phoenix-seller-invoice-cooperation";

    /**
     * 协同监听队列
     */
    public static final String RABBIT_QUEUE_PURCHASER_EXCHAGE = "pim.req.sellerDirect.queue";
}
