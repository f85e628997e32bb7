/*
 * Mutable holder that pairs a sales bill header with its list of item lines, so both can be passed
 * around as one object.
 */
package com.calnelor.phoenix.bill.services.validator.detail;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;

import java.util.List;

/**
 * Does no copying or validation: the getters return the references that were set, and both fields
 * stay null until their setters are called.
 */
public class BillEntityWrapper {
    private OrdSalesbillInterfaceEntity bill;

    private List<OrdSalesbillInterfaceItemEntity> billItemList;

    public OrdSalesbillInterfaceEntity getBill() {
        return bill;
    }

    public void setBill(OrdSalesbillInterfaceEntity bill) {
        this.bill = bill;
    }

    public List<OrdSalesbillInterfaceItemEntity> getBillItemList() {
        return billItemList;
    }

    public void setBillItemList(List<OrdSalesbillInterfaceItemEntity> billItemList) {
        this.billItemList = billItemList;
    }
}
