/*
 * Carries the values for changing sales bill items from one batch number and status to another,
 * limited to a list of item ids. Each field is a wrapper type or a list, so anything not set stays
 * null, and the class adds no checks.
 */
package com.calnelor.phoenix.bill.repository.model.modelext;

import java.util.List;

public class OrdSalesbillItemExtExample {
    /**
     * 需要更新的批次号
     */
    private Long preBatchNo;
    /**
     * 需要更新成的批次号
     */
    private Long afterBatchNo;
    /**
     * 需要更新的明细ID
     */
    private List<Long> salesbillItemIdList;

    /**
     * 修改前的状态
     */
    private Integer preStatus;

    /**
     * 修改后的状态
     */
    private Integer afterStatus;

    public Long getPreBatchNo() {
        return preBatchNo;
    }

    public void setPreBatchNo(Long preBatchNo) {
        this.preBatchNo = preBatchNo;
    }

    public Long getAfterBatchNo() {
        return afterBatchNo;
    }

    public void setAfterBatchNo(Long afterBatchNo) {
        this.afterBatchNo = afterBatchNo;
    }

    /**
     * The list is stored by reference, not copied, so the caller and this object share one list.
     */
    public List<Long> getSalesbillItemIdList() {
        return salesbillItemIdList;
    }

    public void setSalesbillItemIdList(List<Long> salesbillItemIdList) {
        this.salesbillItemIdList = salesbillItemIdList;
    }

    public Integer getPreStatus() {
        return preStatus;
    }

    public void setPreStatus(Integer preStatus) {
        this.preStatus = preStatus;
    }

    public Integer getAfterStatus() {
        return afterStatus;
    }

    public void setAfterStatus(Integer afterStatus) {
        this.afterStatus = afterStatus;
    }
}
