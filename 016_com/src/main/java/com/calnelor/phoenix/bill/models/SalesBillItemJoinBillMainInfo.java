/*
 * Pairs one sales-bill line item with its bill main record so both travel together as a single
 * value. Equality and hashing cover both references, and the no-arg constructor plus setters allow
 * filling the pair in later.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;

import java.util.Objects;

public class SalesBillItemJoinBillMainInfo {

    private BillMainInfo billMainInfo;
    private SalesbillItem salesbillItem;

    /**
     * Arguments come item first, then main info, the reverse of the field order, so swapping them
     * at call sites is easy to miss.
     */
    public SalesBillItemJoinBillMainInfo(final SalesbillItem salesbillItem, final BillMainInfo billMainInfo) {
        this.billMainInfo = billMainInfo;
        this.salesbillItem = salesbillItem;
    }

    @Override
    public String toString() {
        return "SalesBillItemJoinBillMainInfo{"
                + "billMainInfo=" + billMainInfo
                + ", salesbillItem=" + salesbillItem
                + '}';
    }

    /**
     * Leaves both references null until the setters are called.
     */
    public SalesBillItemJoinBillMainInfo() {
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance is never equal to a plain instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final SalesBillItemJoinBillMainInfo that = (SalesBillItemJoinBillMainInfo) o;
        // Objects.equals treats two nulls as equal, so two empty pairs compare equal.
        return Objects.equals(billMainInfo, that.billMainInfo)
                && Objects.equals(salesbillItem, that.salesbillItem);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, keeping the two consistent; changing a field
        // through a setter changes the hash.
        return Objects.hash(billMainInfo, salesbillItem);
    }

    public BillMainInfo getBillMainInfo() {
        return billMainInfo;
    }

    public void setBillMainInfo(final BillMainInfo billMainInfo) {
        this.billMainInfo = billMainInfo;
    }

    public SalesbillItem getSalesbillItem() {
        return salesbillItem;
    }

    public void setSalesbillItem(final SalesbillItem salesbillItem) {
        this.salesbillItem = salesbillItem;
    }
}
