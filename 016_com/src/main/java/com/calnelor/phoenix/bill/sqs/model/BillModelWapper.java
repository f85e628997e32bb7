/*
 * Pairs a sales bill header entity with a list of sales bill item entities so they can be passed
 * around as one object. Nothing in this class checks that the items belong to the header.
 */
package com.calnelor.phoenix.bill.sqs.model;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.List;

public class BillModelWapper {

    private OrdSalesbillEntity salesBillMain;

    /**
     * The list is stored and returned as the same reference, so changes made through either
     * accessor change the wrapper's contents.
     */
    private List<OrdSalesbillItemEntity> salesBillDetails;

    public OrdSalesbillEntity getSalesBillMain() {
        return salesBillMain;
    }

    public void setSalesBillMain(OrdSalesbillEntity salesBillMain) {
        this.salesBillMain = salesBillMain;
    }

    public List<OrdSalesbillItemEntity> getSalesBillDetails() {
        return salesBillDetails;
    }

    public void setSalesBillDetails(List<OrdSalesbillItemEntity> salesBillDetails) {
        this.salesBillDetails = salesBillDetails;
    }

    /**
     * The output depends on the entities' own toString methods.
     */
    @Override
    public String toString() {
        return "BillModelWapper{" +
                "salesBillMain=" + salesBillMain +
                ", salesBillDetails=" + salesBillDetails +
                '}';
    }
}
