/*
 * Holds the queue, exchange and routing-key names used by the match listeners and publishers. The
 * listeners publish to MATCH_FROM_SALESBILL_QUEUE through the topic exchange, and
 * SalesBillDataSyncListener declares MATCH_BILL_DATA_SYNC_LISTENER. Other listeners repeat some of
 * these names as literals in their annotations, so renaming a constant here does not change them.
 */
package com.calnelor.phoenix.match.rabbitmq;

public class RabbitQueues {
    /**
     * 业务单数据同步监听队列
     */
    public static final String MATCH_BILL_DATA_SYNC_LISTENER = "match.bill.data.sync.listener.queue";
    /**
     * exchange
     */
    public static final String MATCH_BILL_DATA_SYNC_EXCHANGE = "match.bill.data.sync.exchange";
    /**
     * routingKey
     */
    public static final String ROUTING_KEY_MATCH_BILL_DATA_SYNC = "match.bill.data.sync.listener.queue";
    /**
     * 请求配单队列
     */
    public static final String MATCH_BILL_INVOICE_QUEUE = "match.bill.invoice.queue";
    /**
     * 业务单自动配单
     */
    public static final String MATCH_FROM_SALESBILL_QUEUE = "match.from.salesbill.queue";
    public static final String SEND_MATCH_INVOICE_QUEUE = "send.match.invoice.queue";
    public static final String SEND_MATCH_BILL_DATA = "send.match.bill.data";
    /**
     * 上传业务单自动配单
     */
    public static final String OPENAPI_BATCH_MATCH_INVOICES_QUEUE = "openapi.batch.match.invoices.queue";
}
