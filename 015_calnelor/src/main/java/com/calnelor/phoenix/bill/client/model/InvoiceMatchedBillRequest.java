/*
 * Carries a request for the bills matched to invoices. It holds a single invoice id or a list of
 * ids, which kind of bill to match (invoiced or non-invoiced), and, for non-invoiced bills, which
 * side drives the match. It is a plain bean with no validation, so any combination of fields may
 * arrive null.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class InvoiceMatchedBillRequest {
    @ApiModelProperty(value = "发票Id")
    private Long invoiceId;
    /**
     * This list sits beside the single invoiceId, and nothing in this class makes the two
     * exclusive or keeps them consistent.
     */
    @ApiModelProperty(value = "发票Id")
    private List<Long> invoiceIds;
    @ApiModelProperty(value = "匹配的业务单类型: 1 开票单据，0不开票单据")
    private Integer usingStatus;
    @ApiModelProperty(value = "不开票业务单和发票的匹配类型: 1 业务单匹配发票，0发票匹配业务单")
    private Integer matchType;

    public Long getInvoiceId() {
        return invoiceId;
    }

    public List<Long> getInvoiceIds() {
        return invoiceIds;
    }

    public Integer getUsingStatus() {
        return usingStatus;
    }

    public Integer getMatchType() {
        return matchType;
    }

    public void setInvoiceId(final Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    /**
     * This stores the caller's list reference as given, so later changes to that list show through
     * getInvoiceIds.
     */
    public void setInvoiceIds(final List<Long> invoiceIds) {
        this.invoiceIds = invoiceIds;
    }

    public void setUsingStatus(final Integer usingStatus) {
        this.usingStatus = usingStatus;
    }

    public void setMatchType(final Integer matchType) {
        this.matchType = matchType;
    }
}
