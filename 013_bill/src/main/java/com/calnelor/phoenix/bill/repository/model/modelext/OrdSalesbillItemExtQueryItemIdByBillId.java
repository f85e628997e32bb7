/*
 * Holds a list of sales bill ids and one status value that are passed together to look up item
 * ids. Both stay null until set, and neither is checked.
 */
package com.calnelor.phoenix.bill.repository.model.modelext;

import java.util.List;

public class OrdSalesbillItemExtQueryItemIdByBillId {

    private List<Long> salesbillIdList;

    /**
     * 有效性
     */
    private Integer status;

    public List<Long> getSalesbillIdList() {
        return salesbillIdList;
    }

    public void setSalesbillIdList(List<Long> salesbillIdList) {
        this.salesbillIdList = salesbillIdList;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
