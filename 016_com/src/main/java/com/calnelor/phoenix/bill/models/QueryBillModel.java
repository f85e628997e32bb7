/*
 * Carries one sales bill number for a query; toString wraps it in quotes, so a null prints as
 * 'null'.
 */
package com.calnelor.phoenix.bill.models;

public class QueryBillModel {
    private String salesbillNo;

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    @Override
    public String toString() {
        return "QueryBillModel{" +
                "salesbillNo='" + salesbillNo + '\'' +
                '}';
    }
}
