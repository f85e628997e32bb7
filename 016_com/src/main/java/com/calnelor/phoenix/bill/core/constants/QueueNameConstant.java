/*
 * Names the exchange and routing key for bill data sync messages, the salesbill table names, and
 * the header key that carries a table name.
 */
package com.calnelor.phoenix.bill.core.constants;

public interface QueueNameConstant {
    /**
     * 清单数据同步交换机
     */
    String MATCH_BILL_DATA_SYNC_EXCHANGE = "match.bill.data.sync.exchange";
    /**
     * 清单数据同步对应routingKey
     */
    String ROUTING_KEY_MATCH_BILL_DATA_SYNC = "match.bill.data.sync.listener.queue";
    String ORD_SALESBILL = "ord_salesbill";
    String ORD_SALESBILL_ITEM = "ord_salesbill_item";
    String table_header_key = "tableName";
}
