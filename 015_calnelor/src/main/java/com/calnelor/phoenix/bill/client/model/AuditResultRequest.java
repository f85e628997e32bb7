/*
 * Carries one approval outcome for a bill, which it identifies both by numeric id and by bill
 * number.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("审批结果对象")
public class AuditResultRequest {

    public AuditResultRequest(){}

    @ApiModelProperty("业务单唯一标识")
    private Long salesbillId;

    @ApiModelProperty("业务单号")
    private String salesbillNo;

    /**
     * The annotation documents pass and reject as the values, but the setter takes any string,
     * null included, so readers must compare the text themselves.
     */
    @ApiModelProperty("审批结果(pass:通过,reject:驳回)")
    private String applyResult;

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public String getApplyResult() {
        return applyResult;
    }

    public void setApplyResult(String applyResult) {
        this.applyResult = applyResult;
    }
}
