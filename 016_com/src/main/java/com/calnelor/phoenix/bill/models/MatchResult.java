/*
 * Holds the outcome of matching one seller invoice: the invoice, its related pre-sales detail
 * rows, two match flags that the fluent methods keep from both being true, and a sales bill
 * number. It is built by chaining the fluent methods, each of which returns this.
 */
package com.calnelor.phoenix.bill.models;

import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.util.CollectionUtils;

public class MatchResult {
    private InvSellerInvoiceEntity invoice;
    private List<InvSellerPreSalesDetailEntity> relationList = Lists.newArrayList();
    private boolean matchPreInvoice;
    private boolean matchSalesBill;
    private String salesBillNo;

    public MatchResult salesBillNo(String salesBillNo){
        this.salesBillNo = salesBillNo;
        return this;
    }
    /**
     * True clears matchSalesBill so at most one flag is set; false leaves the other flag alone, so
     * matchSales(true).matchPreInvoice(false) keeps matchSalesBill true.
     */
    public MatchResult matchPreInvoice(boolean  matchPreInvoice){
        this.matchPreInvoice = matchPreInvoice;
        if (matchPreInvoice){
            this.matchSalesBill = false;
        }
        return this;
    }
    /**
     * Mirror of matchPreInvoice: true clears matchPreInvoice, and false changes nothing else.
     */
    public MatchResult matchSales(boolean  matchSalesBill){
        this.matchSalesBill = matchSalesBill;
        if(matchSalesBill){
            this.matchPreInvoice = false;
        }
        return this;
    }

    public MatchResult invoice(InvSellerInvoiceEntity invoice){
        this.invoice = invoice;
        return this;
    }
    /**
     * Appends instead of replacing, so repeated calls accumulate rows and keep duplicates; a null
     * or empty list is ignored.
     */
    public MatchResult preInvoiceBillRelation(List<InvSellerPreSalesDetailEntity> relationList){
        if(!CollectionUtils.isEmpty(relationList)){
            this.relationList.addAll(relationList);
        }
        return this;
    }
    public InvSellerInvoiceEntity getInvoice() {
        return invoice;
    }

    /**
     * Returns the internal list itself, so caller edits change this result.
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

    // Setters, so a result sent as JSON is read back into its fields.
    public void setInvoice(InvSellerInvoiceEntity invoice) {
        this.invoice = invoice;
    }

    /**
     * These setters do not clear the opposite flag, so both flags can end up true.
     */
    public void setMatchPreInvoice(boolean matchPreInvoice) {
        this.matchPreInvoice = matchPreInvoice;
    }

    public void setMatchSalesBill(boolean matchSalesBill) {
        this.matchSalesBill = matchSalesBill;
    }

    public void setSalesBillNo(String salesBillNo) {
        this.salesBillNo = salesBillNo;
    }
}
