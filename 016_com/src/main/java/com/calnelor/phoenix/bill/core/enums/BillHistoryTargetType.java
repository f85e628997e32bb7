/*
 * Ties each kind of history target to a type code, a table name and that table's id column, with a
 * lookup from code to constant.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.stream.Stream;

public enum BillHistoryTargetType {
    BILL_ITEM(1,"ord_salesbill_item","salesbill_item_id"),
    BILL(0,"ord_salesbill","salesbill_id"),
    BILL_SOURCE_REL(3,"ord_salesbill_source_rel","action_batch");

    BillHistoryTargetType(int status, String tableName,String idName){
        this.type = status;
        this.tableName = tableName;
        this.idName = idName;
    }

    private int type;

    private String tableName;

    private String idName;

    public int value(){
        return type;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Each constant is one shared instance, so setting the table name here changes what
     * getTableName() returns for every later caller; setIdName behaves the same way.
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public static BillHistoryTargetType fromValue(Integer status) throws RuntimeException {
        // Compares with intValue(), so a null argument throws NullPointerException, while an
        // unknown code such as 2 throws RuntimeException.
        return Stream.of(BillHistoryTargetType.values())
                .filter(t -> t.value() == status.intValue())
                .findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应动作！"));
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }
}
