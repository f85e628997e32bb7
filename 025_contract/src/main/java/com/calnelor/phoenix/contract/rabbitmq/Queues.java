/*
 * Holds the queue names the listeners declare and consume, plus a concurrency setting kept as the
 * string "5" rather than a number.
 */
package com.calnelor.phoenix.contract.rabbitmq;

public class Queues {
    /**
     *
     * 合同导入后会往这个队列发消息
     */
    public static final String CONTRACT_SALES_BILL_IMPORT = "phoenix.contract.bill.import";

    /**
     *
     * 其他单据导入后会往这个队列发消息
     */
    public static final String SALES_BILL_IMPORT = "phoenix.bill.import";

    public static final String SALES_CONTRACT_BILL_IMPORT_RESULT = "phoenix.contract.bill.import.result";

    public static final String DEFAULT_CONCURRENT = "5";
}
