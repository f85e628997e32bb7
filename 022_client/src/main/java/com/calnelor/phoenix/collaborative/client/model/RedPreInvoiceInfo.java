/*
 * Pairs a pre-invoice id with a red notification number as a plain bean with no validation or
 * defaults.
 */
package com.calnelor.phoenix.collaborative.client.model;

public class RedPreInvoiceInfo {

    private Long preInvoiceId;
    /**
     * Kept as a String, so any leading zeros or letters in the number are preserved as sent.
     */
    private String redNotificationNo;

    public Long getPreInvoiceId() {
        return preInvoiceId;
    }

    public void setPreInvoiceId(Long preInvoiceId) {
        this.preInvoiceId = preInvoiceId;
    }

    public String getRedNotificationNo() {
        return redNotificationNo;
    }

    public void setRedNotificationNo(String redNotificationNo) {
        this.redNotificationNo = redNotificationNo;
    }
}
