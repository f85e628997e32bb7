package com.calnelor.phoenix.bill.repository.model.modelext;

import com.calnelor.phoenix.bill.client.model.UploadBillItems;

/**
 * Adds the processing flag and processing remark to the fields inherited from UploadBillItems.
 */
public class UploadBillItemsExt extends UploadBillItems {

    private String processFlag;
    private String processRemark;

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
