/*
 * Pairs one AntSalesbillEntity with its list of AntSalesbillItemEntity rows, exposed through plain
 * getters and setters.
 */
package com.calnelor.phoenix.bill.models;

import java.util.ArrayList;
import java.util.List;

public class SyncBill {

    private AntSalesbillEntity bill = null;
    /**
     * Starts as an empty list, so callers can add items without a null check, though setBillItems
     * may still replace it with null.
     */
    private List<AntSalesbillItemEntity> billItems = new ArrayList<AntSalesbillItemEntity>();

    public AntSalesbillEntity getBill() {
        return bill;
    }

    public void setBill(AntSalesbillEntity bill) {
        this.bill = bill;
    }

    public List<AntSalesbillItemEntity> getBillItems() {
        return billItems;
    }

    public void setBillItems(List<AntSalesbillItemEntity> billItems) {
        this.billItems = billItems;
    }
}
