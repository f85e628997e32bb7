/*
 * Extends the inherited bill request with one submit type string that chooses between submitting
 * and cancelling a submission.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;

/**
 *提交/取消提交 命令
 **/
public class BillAuditRequest extends BillRequest {

    @ApiModelProperty(value = "s:提交，c:取消")
    private String submitType;

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }
}
