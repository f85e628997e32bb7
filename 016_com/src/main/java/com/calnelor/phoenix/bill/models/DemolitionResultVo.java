/*
 * Pairs a sales bill number with the count of pre-invoices under that bill. The count is a
 * primitive long, so it reads 0 until it is set.
 */
package com.calnelor.phoenix.bill.models;

public class DemolitionResultVo {

    private String salesBillNo;

    /**
     * 该销货单下预发票数量
     */
    private long preInvoiceCount;

    public String getSalesBillNo() {
        return salesBillNo;
    }

    public void setSalesBillNo(String salesBillNo) {
        this.salesBillNo = salesBillNo;
    }

    public long getPreInvoiceCount() {
        return preInvoiceCount;
    }

    public void setPreInvoiceCount(long preInvoiceCount) {
        this.preInvoiceCount = preInvoiceCount;
    }
}
