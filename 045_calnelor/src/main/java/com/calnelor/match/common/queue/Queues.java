/*
 * Queue, exchange and routing-key names shared by the sync listener and the Rabbit binding; the
 * routing key reuses the queue's name.
 */
package com.calnelor.match.common.queue;

public class Queues {
    public static final String MATCH_BILL_DATA_SYNC_LISTENER = "match.bill.data.sync.listener.queue";
    public static final String MATCH_BILL_DATA_SYNC_EXCHANGE = "match.bill.data.sync.exchange";
    public static final String ROUTING_KEY_MATCH_BILL_DATA_SYNC = "match.bill.data.sync.listener.queue";

}
