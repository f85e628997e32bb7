/*
 * Extends AuditTaskInfo with the bill number and bill id, so one task log entry can be tied to its
 * bill when it is synced.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("同步审批日志对象")
public class AuditTaskLogRequest extends AuditTaskInfo {

    /**
     * Left empty, so it builds the object just as the default constructor would.
     */
    public AuditTaskLogRequest(){

    }

    @ApiModelProperty("业务单号")
    private String salesbillNo;

    @ApiModelProperty("业务单唯一标识")
    private Long salesbillId;

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }
}
