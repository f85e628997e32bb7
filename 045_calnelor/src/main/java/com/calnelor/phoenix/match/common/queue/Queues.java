/*
 * Holds the queue, exchange and routing-key names for sales bill data sync; the routing key equals
 * the queue name.
 */
package com.calnelor.phoenix.match.common.queue;

public class  Queues {

    public static final String MATCH_BILL_DATA_SYNC_LISTENER = "match.bill.data.sync.listener.queue";
    public static final String MATCH_BILL_DATA_SYNC_EXCHANGE = "match.bill.data.sync.exchange";


    /**
     * 销售发票数据同步监听队列
     */
    public static final String ROUTING_KEY_MATCH_BILL_DATA_SYNC = "match.bill.data.sync.listener.queue";


}
