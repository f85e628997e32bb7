/*
 * Plain holder that pairs one sales bill interface header with its item rows so both can travel as
 * one value. It stores the given references without copying or checking them, and either field
 * stays null until it is set.
 */
package com.calnelor.phoenix.bill.core.validator.detail;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;

import java.util.List;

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
