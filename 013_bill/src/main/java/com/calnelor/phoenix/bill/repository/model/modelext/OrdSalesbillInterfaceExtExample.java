/*
 * Parameter object that holds the bill ids to match and the flag and remark to write. It only
 * stores and returns them.
 */
package com.calnelor.phoenix.bill.repository.model.modelext;

import java.util.List;

/**
 * Marks the upload interface rows of the given bills with a processing flag and remark.
 */
public class OrdSalesbillInterfaceExtExample {

    /**
     * The list reference is kept as passed; an empty or null list is not checked here.
     */
    private List<Long> salesbillIdList;
    private String processFlag;
    private String processRemark;

    public List<Long> getSalesbillIdList() {
        return salesbillIdList;
    }

    public void setSalesbillIdList(List<Long> salesbillIdList) {
        this.salesbillIdList = salesbillIdList;
    }

    public String getProcessFlag() {
        return processFlag;
    }

    public void setProcessFlag(String processFlag) {
        this.processFlag = processFlag;
    }

    public String getProcessRemark() {
        return processRemark;
    }

    public void setProcessRemark(String processRemark) {
        this.processRemark = processRemark;
    }
}
