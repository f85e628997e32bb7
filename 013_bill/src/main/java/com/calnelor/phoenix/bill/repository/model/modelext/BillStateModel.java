package com.calnelor.phoenix.bill.repository.model.modelext;

/**
 * Item counts of one bill for OrdSalesbillItemExtDao.queryIssueStateAmount: live items, and those with nothing issued yet.
 */
public class BillStateModel {
    /**
     * 明细总数
     */
    private Integer total;

    /**
     * 未开票明细数
     */
    private Integer unMakeTotal;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getUnMakeTotal() {
        return unMakeTotal;
    }

    public void setUnMakeTotal(Integer unMakeTotal) {
        this.unMakeTotal = unMakeTotal;
    }
}
