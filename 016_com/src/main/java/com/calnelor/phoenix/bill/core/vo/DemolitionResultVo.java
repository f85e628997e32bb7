/*
 * Value object pairing a sales bill number with a pre-invoice count, using plain getters and
 * setters without validation.
 */
package com.calnelor.phoenix.bill.core.vo;

public class DemolitionResultVo {
    private String salesBillNo;

    /**
     * The field is a primitive long, so an unset count reads as zero rather than null.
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
