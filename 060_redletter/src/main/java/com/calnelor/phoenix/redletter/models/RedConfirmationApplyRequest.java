/*
 * Request body for applying red-letter confirmations: filter conditions and sort order select the
 * records, plus page origin, status, applicant, reason, task id and two Boolean switches. Lombok's
 * all-args constructor takes parameters in field order, so reordering fields changes that
 * constructor's signature.
 */
package com.calnelor.phoenix.redletter.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@ApiModel("申请请求")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RedConfirmationApplyRequest {
    @ApiModelProperty("查询条件")
    private List<WhereCondition> conditions;

    @ApiModelProperty("排序条件")
    private List<Sort> sorts;

    @ApiModelProperty("页面来源 1-销项红字确认单 2-进项红字确认单")
    private Integer pageIdentity;

    @ApiModelProperty("页面状态")
    private String status;

    @ApiModelProperty("申请人")
    private String applyUser;

    /**
     * Boxed Boolean, so an omitted value arrives as null rather than false, and readers must treat
     * null as false.
     */
    @ApiModelProperty("是否乐企标识（不传默认为false，如果传为true，走乐企通道）")
    private Boolean isNaturalSystemFlag;

    @ApiModelProperty("申请原因")
    private String applyReason;

    @ApiModelProperty("请求流水号")
    private Long taskId;

    @ApiModelProperty("是否在预警报错后继续")
    private Boolean afterAlertContinue;
}
