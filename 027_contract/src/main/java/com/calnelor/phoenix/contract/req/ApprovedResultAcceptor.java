/*
 * Holds one approval outcome for a sales bill: who submitted it, who reviewed it, the opinion, the
 * status and the timestamps. It is passed to ContractInfoReceiverApi.syncApprovedInfo, and Lombok
 * @Data generates its accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.contract.req;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@ApiModel("审批结果信息同步")
@Data
public class ApprovedResultAcceptor {
    @ApiModelProperty("业务单ID")
    private String salesBillId;

    @ApiModelProperty("业务单号")
    private String salesBillNo;

    @ApiModelProperty("工作项")
    private String workItem;

    @ApiModelProperty("提交人")
    private String worker;

    @ApiModelProperty("审批人")
    private String auditor;

    @ApiModelProperty("审批意见")
    private String opinion;

    /**
     * status is a primitive int, so a value that was never set reads as 0 rather than null.
     */
    @ApiModelProperty("审批状态")
    private int status;

    @ApiModelProperty("创建时间")
    private Date createTime;

    @ApiModelProperty("操作时间")
    private Date actionTime;

    @ApiModelProperty("备注")
    private String remarks;

    /**
     * Boxed Boolean, so it can be null as well as true or false; callers must handle all three.
     */
    @ApiModelProperty("审批流程结束")
    private Boolean approvalFlowFinished;
}
