/*
 * Holds one failed pre-invoice entry, pairing its id with a free-text reason, as carried inside
 * FailPreInvoiceRequest.
 */
package com.calnelor.phoenix.collaborative.client.model;

public class FailPreInvoiceInfo {

    /**
     * Boxed type, so a body that omits the id leaves this field null rather than zero.
     */
    private Long preInvoiceId;
    private String failReason;

    public Long getPreInvoiceId() {
        return preInvoiceId;
    }

    public void setPreInvoiceId(Long preInvoiceId) {
        this.preInvoiceId = preInvoiceId;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
