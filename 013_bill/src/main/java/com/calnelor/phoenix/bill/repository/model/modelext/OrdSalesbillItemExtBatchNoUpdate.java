/*
 * Holds the inputs for moving sales bill items from one batch number to another: the item ids, the
 * batch number and status before and after, a rule id and a lock flag. The class has no logic of
 * its own. Callers fill it through the setters and read the values back through the getters, with
 * no checks or defaults.
 */
package com.calnelor.phoenix.bill.repository.model.modelext;

import java.util.List;

public class OrdSalesbillItemExtBatchNoUpdate {

    /**
     * 需要更新的明细Id列表
     */
    private List<Long> salesbillItemIdList;
    /**
     * 原批次号
     */
    private Long preBatchNo;
    /**
     * 新批次号
     */
    private Long afterBatchNo;

    private Long ruleId;

    /**
     * 修改前的状态
     */
    private Integer preStatus;
    /**
     * 修改后的状态
     */
    private Integer afterStatus;

    /**
     * 锁定标识
     */
    private Integer lockFlag;

    /**
     * The setter keeps the caller's list reference and the getter returns that same list, so later
     * changes to it show up here.
     */
    public List<Long> getSalesbillItemIdList() {
        return salesbillItemIdList;
    }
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

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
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

    public Integer getLockFlag() {
        return lockFlag;
    }

    public void setLockFlag(Integer lockFlag) {
        this.lockFlag = lockFlag;
    }
}
