/*
 * Carries invoice, pre-invoice and sales bill ids together with a cooperation type code, plus
 * named constants for the type values. All fields are primitives, so an unset id reads 0, and an
 * unset type also reads 0, which matches none of the constants.
 */
package com.calnelor.phoenix.bill.models;

public class CooperationRequest {

    private long invoiceId;

    private long preInvoiceId;

    private long salesBillId;

    private int cooperationType;  // 1 主票保存  2 明细保存


    public long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public long getPreInvoiceId() {
        return preInvoiceId;
    }

    public void setPreInvoiceId(long preInvoiceId) {
        this.preInvoiceId = preInvoiceId;
    }

    public long getSalesBillId() {
        return salesBillId;
    }

    public void setSalesBillId(long salesBillId) {
        this.salesBillId = salesBillId;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }


    /**
     * The constants define types 1, 2 and 3. setCooperationType accepts any int, so it is up to
     * the caller to pass one of them.
     */
    public static final  int COOPERATION_SALES_BILL_MAIN = 1;

    public static final  int COOPERATION_INVOICE_ONLY = 3;

    public static final  int COOPERATION_SALES_BILL_ITEM = 2;
}
