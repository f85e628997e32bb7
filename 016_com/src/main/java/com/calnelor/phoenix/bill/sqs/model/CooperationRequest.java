/*
 * Carries an invoice id, a pre-invoice id and a sales bill id, plus an int cooperationType. The
 * three constants declared here give the values 1, 2 and 3 for that type.
 */
package com.calnelor.phoenix.bill.sqs.model;

public class CooperationRequest {
    /**
     * Ids are primitive longs that default to 0 when never set, so an id of 0 cannot be told apart
     * from an absent one.
     */
    private long invoiceId;
    private long preInvoiceId;
    private long salesBillId;

    /**
     * This field starts at 0, which matches none of the constants below.
     */
    private int cooperationType;

    public static final int COOPERATION_SALES_BILL_MAIN = 1;
    public static final int COOPERATION_SALES_BILL_ITEM = 2;
    public static final int COOPERATION_INVOICE_ONLY = 3;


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

    /**
     * Any int is accepted. No check limits it to 1, 2 or 3.
     */
    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }
}
