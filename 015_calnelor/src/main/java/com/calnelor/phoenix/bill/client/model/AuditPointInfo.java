/*
 * Holds what comes back after a bill is submitted for approval: the bill's numeric id, its bill
 * number, and the list of node task records.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel("提交审批返回结果内容")
public class AuditPointInfo {

    @ApiModelProperty("业务单唯一标识")
    private Long salesbillId;

    @ApiModelProperty("业务单号")
    private String salesbillNo;

    @ApiModelProperty("节点任务列表信息")
    private List<AuditTaskInfo> auditInfoList;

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

    public List<AuditTaskInfo> getAuditInfoList() {
        return auditInfoList;
    }

    /**
     * The list is stored and returned by reference, so later changes to the caller's list show
     * here too; null stays null.
     */
    public void setAuditInfoList(List<AuditTaskInfo> auditInfoList) {
        this.auditInfoList = auditInfoList;
    }
}
