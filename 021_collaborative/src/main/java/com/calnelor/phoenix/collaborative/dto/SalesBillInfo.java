/*
 * Groups one sales bill header with its item lines, as one element of CooperationInfo's salesBills
 * list; both references start null and the setters keep the caller's list as given.
 */
package com.calnelor.phoenix.collaborative.dto;

import java.util.List;

/**
 * 销售单信息.
 *
 */
public class SalesBillInfo  {

    private SalesBillMain salesBillMain;

    private List<SalesBillItem> salesBillItems;

    public SalesBillMain getSalesBillMain() {
        return salesBillMain;
    }

    public void setSalesBillMain(SalesBillMain salesBillMain) {
        this.salesBillMain = salesBillMain;
    }

    public List<SalesBillItem> getSalesBillItems() {
        return salesBillItems;
    }

    public void setSalesBillItems(List<SalesBillItem> salesBillItems) {
        this.salesBillItems = salesBillItems;
    }
}
