/*
 * String constants naming an index and two types, implicitly public static final.
 */
package com.calnelor.phoenix.esutils.enums;

public interface BillIndex {
    String BILL_INDEX = "ord_sales_bill";
    String BILL_TYPE = "ord_salesbill";
    String ITEM_TYPE = "ord_salesbill_item:salesbill_id";
}
