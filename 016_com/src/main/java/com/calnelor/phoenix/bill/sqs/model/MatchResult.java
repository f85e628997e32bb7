/*
 * Builds up the result of matching an invoice, through fluent methods that each return this so
 * calls can be chained. It holds the invoice, its pre-invoice relations, the sales bill number,
 * and two flags that say whether the match was to a pre-invoice or to a sales bill.
 */
package com.calnelor.phoenix.bill.sqs.model;

import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.util.CollectionUtils;

public class MatchResult {
    private InvSellerInvoiceEntity invoice;
    /**
     * Starts as an empty list, so getRelationList is non-null unless the field is replaced some
     * other way.
     */
    private List<InvSellerPreSalesDetailEntity> relationList = Lists.newArrayList();
    private boolean matchPreInvoice;
    private boolean matchSalesBill;

    private String salesBillNo;

    public MatchResult() {
        super();
    }

    public MatchResult salesBillNo(String salesBillNo) {
        this.salesBillNo= salesBillNo;
        return this;
    }

    /**
     * Setting true clears matchSalesBill, while setting false leaves it alone. Through these
     * methods at most one flag is true; for example, matchSales(true).matchPreInvoice(true) ends
     * with only matchPreInvoice true.
     */
    public MatchResult matchPreInvoice(boolean flag) {
        this.matchPreInvoice = flag;
        if (flag == true) {
            this.matchSalesBill = false;
        }
        return this;
    }

    /**
     * This is the mirror of matchPreInvoice: true clears matchPreInvoice, and false changes
     * nothing else.
     */
    public MatchResult matchSales(boolean flag) {
        this.matchSalesBill = flag;
        if (flag == true) {
            this.matchPreInvoice = false;
        }
        return this;
    }

    public MatchResult invoice(InvSellerInvoiceEntity invoice) {
        this.invoice = invoice;
        return this;
    }

    /**
     * Appends rather than replaces, and null or empty input is skipped. Adding two relations and
     * then three leaves five.
     */
    public MatchResult preInvoiceBillRelation(List<InvSellerPreSalesDetailEntity> relations) {
        if (!CollectionUtils.isEmpty(relations)) {
            this.relationList.addAll(relations);
        }

        return this;
    }

    public InvSellerInvoiceEntity getInvoice() {
        return invoice;
    }

    /**
     * Returns the internal list itself, so callers' edits change this result.
     */
    public List<InvSellerPreSalesDetailEntity> getRelationList() {
        return relationList;
    }

    public boolean isMatchPreInvoice() {
        return matchPreInvoice;
    }

    public boolean isMatchSalesBill() {
        return matchSalesBill;
    }

    public String getSalesBillNo() {
        return salesBillNo;
    }
}
