/*
 * Links each kind of bill history target to its integer code, its table name and the id column
 * used for it, and fromValue turns a code back into the constant.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.stream.Stream;

public enum BillHistoryTargetType {
    BILL_ITEM(1,"ord_salesbill_item","salesbill_item_id"),
    BILL(0,"ord_salesbill","salesbill_id"),
    BILL_SOURCE_REL(3,"ord_salesbill_source_rel","action_batch");

    private int type;
    private String tableName;
    private String idName;

    BillHistoryTargetType(int status,String tableName,String idName){
        this.type = status;
        this.tableName  = tableName;
        this.idName = idName;
    }

    public int value(){
        return type;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Changes the name on the single shared constant, so every later caller of getTableName sees
     * the new value.
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * The == compare unboxes value, so null throws NullPointerException; codes are 0, 1 and 3, so
     * 2 finds nothing and throws RuntimeException.
     */
    public static BillHistoryTargetType fromValue(Integer value) throws RuntimeException {
    	BillHistoryTargetType bi = Stream.of(BillHistoryTargetType.values()).filter(t -> t.value() == value).findFirst().orElseThrow(()->new RuntimeException("不存在对应动作！"));
        return bi;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }
}
