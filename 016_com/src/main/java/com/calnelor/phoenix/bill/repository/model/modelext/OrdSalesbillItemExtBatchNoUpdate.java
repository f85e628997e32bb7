/*
 * Mutable holder for a list of sales bill item ids, plus a previous and a new batch number and a
 * previous and a new status, each read and written only through its plain getter and setter.
 */
package com.calnelor.phoenix.bill.repository.model.modelext;

import java.util.List;

public class OrdSalesbillItemExtBatchNoUpdate {
    /**
     * Every field is a boxed type, so each stays null until its setter runs.
     */
    private List<Long> salesbillItemIdList;
    private Long preBatchNo;
    private Long afterBatchNo;
    private Integer preStatus;
    private Integer afterStatus;

    public List<Long> getSalesbillItemIdList() {
        return salesbillItemIdList;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later edits to that list show
     * through the getter.
     */
    public void setSalesbillItemIdList(List<Long> salesbillItemIdList) {
        this.salesbillItemIdList = salesbillItemIdList;
    }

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
