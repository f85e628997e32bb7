/*
 * Pairs one sales bill header entity with its list of item entities so the two travel together.
 * The setters store the given references unchanged, so the list object is shared with the caller
 * and may be null.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.List;

public class BillModelWapper {
    private OrdSalesbillEntity salesBillMain;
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

    @Override
    public String toString() {
        // Concatenates both parts. It relies on each entity's own toString, and on the list's
        // toString for the details, which prints null when unset.
        return "BillModelWapper{" +
                "salesBillMain=" + salesBillMain +
                ", salesBillDetails=" + salesBillDetails +
                '}';
    }
}
