/*
 * Bundles a list of goods tax code ids with a process remark and a process flag, holding values
 * passed back after an update. It is a plain holder with no logic.
 */
package com.calnelor.phoenix.taxcode.repository.model.modelext;

import java.util.List;

public class TaxCodeInterfaceExtExample {
    /**
     * The list is stored as given; if it is never set it stays null rather than empty.
     */
    private List<Long> goodsTaxCodeIds;

    private String processRemark; // 更新回传数据 租户公司的那些税编的改动日志

    private String processFlag; // 更新回传数据 改动是否成功

    public List<Long> getGoodsTaxCodeIds() {
        return goodsTaxCodeIds;
    }

    public void setGoodsTaxCodeIds(List<Long> goodsTaxCodeIds) {
        this.goodsTaxCodeIds = goodsTaxCodeIds;
    }

    public String getProcessRemark() {
        return processRemark;
    }

    public void setProcessRemark(String processRemark) {
        this.processRemark = processRemark;
    }

    public String getProcessFlag() {
        return processFlag;
    }

    public void setProcessFlag(String processFlag) {
        this.processFlag = processFlag;
    }
}
