/*
 * Groups a list of bill ids, a list of earlier statuses and one later status for a status change
 * on items. Several earlier statuses may be given but only one later status, and all fields stay
 * null until set.
 */
package com.calnelor.phoenix.bill.repository.model.modelext;

import java.util.List;

public class OrdSalesbillItemMatchInvoiceExample {

    /**
     * 单据Id列表
     */
    private List<Long> salesbillIdList;
    /**
     * 原状态列表
     */
    private List<Integer> preStatusList;
    /**
     * 修改后的状态
     */
    private Integer afterStatus;

    public List<Long> getSalesbillIdList() {
        return salesbillIdList;
    }

    public void setSalesbillIdList(List<Long> salesbillIdList) {
        this.salesbillIdList = salesbillIdList;
    }

    public List<Integer> getPreStatusList() {
        return preStatusList;
    }

    public void setPreStatusList(List<Integer> preStatusList) {
        this.preStatusList = preStatusList;
    }

    public Integer getAfterStatus() {
        return afterStatus;
    }

    public void setAfterStatus(Integer afterStatus) {
        this.afterStatus = afterStatus;
    }
}
