/*
 * Lists the three ways bill and invoice amounts can be matched against each other, each with an
 * integer code from 0 to 2 and a description.
 */
package com.calnelor.phoenix.bill.client.enums;

public enum BillInvoiceMatchType {

    INVOICE_MATCH_BILL(0, "发票金额匹配业务单金额"),

    BILL_MATCH_INVOICE(1, "业务单金额匹配发票金额"),

    RECON_MATCH(2, "协同匹配");

    private final Integer value;
    private final String desc;

    BillInvoiceMatchType(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public Integer value() {
        return this.value;
    }

    public String getDescription() {
        return this.desc;
    }
}
