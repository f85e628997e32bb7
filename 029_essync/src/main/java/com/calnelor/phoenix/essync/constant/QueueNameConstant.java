/*
 * Names the queue, exchange and routing key for match bill data sync messages.
 */
package com.calnelor.phoenix.essync.constant;

public interface QueueNameConstant {

	/**
	 * 匹配模块信息变更队列
	 */
	String MATCH_BILL_DATA_SYNC_LISTENER = "match.bill.data.sync.listener.queue";
	
	/**
	 * 匹配模块信息变更交换机
	 */
	String MATCH_BILL_DATA_SYNC_EXCHANGE = "match.bill.data.sync.exchange";
	
	/**
	 * The routing key is the same string as the queue name.
	 */
	String ROUTING_KEY_MATCH_BILL_DATA_SYNC = "match.bill.data.sync.listener.queue";
}
