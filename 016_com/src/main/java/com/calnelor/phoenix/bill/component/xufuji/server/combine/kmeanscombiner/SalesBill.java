/*
 * Holds one sales bill for clustering: its id, amount, items, adjusted flag and a free flag. The
 * short constructors derive the free flag from the amount. The wrapper reads that flag to exclude
 * a bill's items from the product index.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner;

import java.util.List;

public class SalesBill {

    Long billId;
    float amount;
    boolean freeBill;
    List<SalesBillItem> items;
    boolean isAdjusted;


    /**
     * Set only through the setter or the all-fields constructor; the other constructors leave it
     * null.
     */
    List<SalesBill> originSalesBills;

    /**
     * A bill is free when its amount is zero or negative. Example: 0 and -5 are free, 0.01 is not.
     */
    public SalesBill(long billId, float amount, List<SalesBillItem> items) {
        this.billId = billId;
        this.amount = amount;
        this.items = items;
        if(this.amount <= 0) {
            this.freeBill = true;
        } else {
            this.freeBill = false;
        }
    }

    /**
     * The three-argument constructor leaves isAdjusted false.
     */
    public SalesBill(long billId, float amount, List<SalesBillItem> items, boolean isAdjusted) {
        this(billId,amount,items);
        this.isAdjusted = isAdjusted;
    }

    public Long getBillId() {
        return billId;
    }

    public float getAmount() {
        return amount;
    }

    public boolean isFreeBill() {
        return freeBill;
    }

    public List<SalesBillItem> getItems() {
        return items;
    }

    public boolean isAdjusted() {
        return isAdjusted;
    }

    public List<SalesBill> getOriginSalesBills() {
        return originSalesBills;
    }

    public void setBillId(final Long billId) {
        this.billId = billId;
    }

    /**
     * Changing the amount does not recompute freeBill.
     */
    public void setAmount(final float amount) {
        this.amount = amount;
    }

    /**
     * Overrides the derived flag without checking the amount.
     */
    public void setFreeBill(final boolean freeBill) {
        this.freeBill = freeBill;
    }

    public void setItems(final List<SalesBillItem> items) {
        this.items = items;
    }

    public void setAdjusted(final boolean isAdjusted) {
        this.isAdjusted = isAdjusted;
    }

    public void setOriginSalesBills(final List<SalesBill> originSalesBills) {
        this.originSalesBills = originSalesBills;
    }

    /**
     * Takes freeBill exactly as given instead of deriving it from the amount.
     */
    public SalesBill(final Long billId, final float amount, final boolean freeBill,
                     final List<SalesBillItem> items, final boolean isAdjusted,
                     final List<SalesBill> originSalesBills) {
        this.billId = billId;
        this.amount = amount;
        this.freeBill = freeBill;
        this.items = items;
        this.isAdjusted = isAdjusted;
        this.originSalesBills = originSalesBills;
    }

    /**
     * Leaves billId and items null, so the wrapper constructor would fail on such a bill until
     * items are set.
     */
    public SalesBill() {
    }
}
