/*
 * One page of bill item query results. total is a primitive long, so it defaults to 0 rather than
 * null, and list holds the BillItemExt items. Both fields are package-private and also exposed
 * through accessors.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

public class QueryBillItemData {

    long total;

    List<BillItemExt> list;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<BillItemExt> getList() {
        return list;
    }

    public void setList(List<BillItemExt> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "QueryBillItemData{" +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
