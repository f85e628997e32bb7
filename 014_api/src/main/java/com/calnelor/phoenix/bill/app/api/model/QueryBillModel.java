/*
 * Query model that carries only a sales bill number, with a toString for printing it.
 */
package com.calnelor.phoenix.bill.app.api.model;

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
        // The number is wrapped in single quotes, so an unset value prints as salesbillNo='null'.
        return "QueryBillModel{" +
                "salesbillNo='" + salesbillNo + '\'' +
                '}';
    }
}
