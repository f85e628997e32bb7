/*
 * Carries a sales bill entity and its item entities, as parsed from each message in
 * CooperationSalesBillListener.
 */
package com.calnelor.phoenix.bill.sqs.model;

import java.util.ArrayList;
import java.util.List;

public class SyncBill {

    private AntSalesbillEntity bill = null;

    /**
     * Starts empty, so getBillItems returns a non-null list unless setBillItems is given null.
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
