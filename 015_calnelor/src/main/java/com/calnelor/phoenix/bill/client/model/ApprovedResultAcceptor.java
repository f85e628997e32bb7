/*
 * Holds one approval result for a sales bill as a plain data bean. Lombok's @Data generates its
 * accessors, equals, hashCode and toString, and the Swagger annotations describe each field in the
 * API docs.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
@ApiModel(value = "审批结果信息同步")
public class ApprovedResultAcceptor {
    @ApiModelProperty(value = "业务单ID")
    private String salesBillId;

    @ApiModelProperty(value = "业务单号")
    private String salesBillNo;

    @ApiModelProperty(value = "工作项")
    private String workItem;

    @ApiModelProperty(value = "提交人")
    private String worker;

    @ApiModelProperty(value = "审批人")
    private String auditor;

    @ApiModelProperty(value = "审批意见")
    private String opinion;

    /**
     * Primitive int, so a status that is never set reads as 0, not null.
     */
    @ApiModelProperty(value = "审批状态")
    private int status;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "操作时间")
    private Date actionTime;

    @ApiModelProperty(value = "备注")
    private String remarks;

    /**
     * Wrapper Boolean, so unlike status this can stay null when never set.
     */
    @ApiModelProperty(value = "审批流程结束")
    private Boolean approvalFlowFinished;
}
