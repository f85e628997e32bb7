/*
 * Shared map keys, index and type names, and paging and update limits for bill processing.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.constant;

public interface ReceiptConstant {

    String BILL_MAIN = "billMain";
    String BILL_ITEM = "billItem";

    String BILL_INDEX = "receipt_ord_salesbill_*";
    String BILL_INDEX_NAME = "receipt_ord_salesbill";
    String BILL_MAIN_TYPE = "ord_salesbill";
    String BILL_ITEM_TYPE = "ord_salesbill_item:salesbill_id";
    Long MAX_UPDATE_NUM = 10000L;
    Integer QUERY_MAX = 5000;
    Integer ABANDON_MAX_PAGE_SIZE = 2000;
    Integer ABANDON_PAGE_SIZE = 1000;

    String SPECIAL_TYPE_OF_PG = "PG";

    /**
     * Each thread reads false until it sets the flag. A set value stays on a pooled thread until
     * it is reset.
     */
    ThreadLocal<Boolean> RECEIPT_MESSAGE_BUS_PUSH_FLAG = ThreadLocal.withInitial(() -> false);

}
