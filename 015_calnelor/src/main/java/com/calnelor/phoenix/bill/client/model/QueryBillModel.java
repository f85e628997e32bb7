/*
 * Query holding a single sales bill number. toString wraps the number in single quotes, printing
 * 'null' when it is unset.
 */
package com.calnelor.phoenix.bill.client.model;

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
