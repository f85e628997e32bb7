package com.calnelor.phoenix.bill.client.model;

/**
 * definition of index.
 */
public interface BillIndex {
    /**
     * 明细父级类型.
     */
    String BILL_ITEM_PARENT = "ord_salesbill";

    /**
     * 索引名.
     */
    String BILL_INDEX = "ord_sales_bill";

    /**
     * 索引名.
     */
    String BILL_INDEX_V1 = "ord_sales_bill_v1";

    /**
     * 主表type.
     */
    String BILL_MAIN_TYPE = "ord_salesbill";

    /**
     * 明细表type.
     */
    String BILL_ITEM_TYPE = "ord_salesbill_item:salesbill_id";
}
