/*
 * Carries the JSON body for creating a match between business bills and invoices. It holds the
 * match type, the two ID lists, the force-match reason fields and a confirmation flag. Lombok
 * generates its accessors, and Jackson leaves null fields out when writing it.
 */
package com.calnelor.phoenix.match.app.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springframework.validation.annotation.Validated;

/**
 * No field has a constraint annotation, so nulls and empty ID lists pass bean validation, and the
 * type codes are not range-checked here.
 */
@ApiModel(description = "创建匹配关系请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Validated
@Data
public class  MatchRequest  {
    /**
     * 匹配类型（0自动匹配，1手工，2强制）
     */
    @JsonProperty("matchType")
    @ApiModelProperty("匹配类型：0自动匹配，1：手工匹配，2：强制匹配")
    private Integer matchType;
    /**
     * 业务单ID集合
     */
    @JsonProperty("salesBillIds")
    @ApiModelProperty("票据id列表")
    private List<Long> salesBillIds;
    /**
     * 发票ID集合
     */
    @JsonProperty("invoiceIds")
    @ApiModelProperty("发票id列表")
    private List<Long> invoiceIds;
    /**
     * 强制匹配原因类型
     */
    @JsonProperty("forceMatchReasonType")
    @ApiModelProperty("强制匹配原因类型0：其他，1.品名未维护")
    private Integer forceMatchReasonType;

    /**
     * 强制匹配原因
     */
    @JsonProperty("forceMatchReason")
    @ApiModelProperty("强制匹配原因")
    private String forceMatchReason;

    /**
     * 是否确认
     */

    @JsonProperty("ableConfirm")
    @ApiModelProperty("是否确认：true:需要确认，false:不需要确认")
    private Boolean ableConfirm;
}
