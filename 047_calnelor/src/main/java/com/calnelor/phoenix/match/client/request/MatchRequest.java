/*
 * Carries the body of a request to create a match between sales bills and invoices. Jackson leaves
 * null fields out when writing it, and Lombok supplies its accessors, equals and toString. Only
 * the org id, operator id, operator name and tenant id are constrained, and those constraints
 * apply only when a Bean Validation validator checks the object.
 */
package com.calnelor.phoenix.match.client.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.Length;
import org.springframework.validation.annotation.Validated;

@ApiModel(description = "创建匹配关系请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
@Validated
public class MatchRequest {

    @JsonProperty(value = "sysOrgId")
    @ApiModelProperty(value = "组织id")
    @NotNull(message = "组织id不能为空")
    private Long sysOrgId;

    @JsonProperty(value = "sysUserId")
    @ApiModelProperty(value = "操作人id")
    @NotNull(message = "操作人id不能为空")
    private Long sysUserId;

    @JsonProperty(value = "sysUserName")
    @ApiModelProperty(value = "操作人")
    @Length(max = 100)
    @NotBlank(message = "操作人不能为空")
    private String sysUserName;

    /**
     * The match type and operation type are unconstrained integers, and nothing here limits them
     * to the codes in their descriptions.
     */
    @JsonProperty(value = "matchType")
    @ApiModelProperty(value = "匹配类型：0自动匹配，1：手工匹配，2：强制匹配")
    private Integer matchType;

    @JsonProperty(value = "operateType")
    @ApiModelProperty(value = "操作类型:0:手工配单，1：自动配单")
    private Integer operateType;

    /**
     * Either id list may be null or empty, and nothing here requires either one to hold ids.
     */
    @JsonProperty(value = "salesBillIds")
    @ApiModelProperty(value = "票据id列表")
    private List<Long> salesBillIds;

    @JsonProperty(value = "invoiceIds")
    @ApiModelProperty(value = "发票id列表")
    private List<Long> invoiceIds;

    @JsonProperty(value = "forceMatchReasonType")
    @ApiModelProperty(value = "强制匹配原因类型0：其他，1.品名未维护")
    private Integer forceMatchReasonType;

    @JsonProperty(value = "forceMatchReason")
    @ApiModelProperty(value = "强制匹配原因")
    private String forceMatchReason;

    @JsonProperty(value = "ableConfirm")
    @ApiModelProperty(value = "是否确认：true:需要确认，false:不需要确认")
    private Boolean ableConfirm = false;

    @JsonProperty(value = "userGroupId")
    @ApiModelProperty(value = "租户id")
    @NotNull(message = "租户id不能为空")
    private Long userGroupId;
}
