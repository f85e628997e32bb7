/*
 * Plain holder for one grouped count row: a bill id and how many items it has. Both are Long, so
 * either reads null until it is set.
 */
package com.calnelor.phoenix.bill.repository.model.modelext;

/**
 * Item count of one bill, from OrdSalesbillItemExtDao.groupByIdCount.
 */
public class BizOrderIdCountData {
    /**
     * 单据id
     */
    private Long salesbillId;

    /**
     * 明细数
     */
    private Long count;

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
