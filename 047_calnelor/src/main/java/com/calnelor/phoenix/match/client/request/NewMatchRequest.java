package com.calnelor.phoenix.match.client.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

/**
 * 匹配请求
 */
@ApiModel(description = "创建匹配关系请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class NewMatchRequest {
    /**
     * 组织id
     */
    @JsonProperty("sysOrgId")
    @ApiModelProperty(value = "组织id")
    private Long sysOrgId;

    /**
     * 操作人id
     */
    @JsonProperty("sysUserId")
    @ApiModelProperty(value = "操作人id")
    private Long sysUserId;

    /**
     * 操作人姓名
     */
    @JsonProperty("sysUserName")
    @ApiModelProperty(value = "操作人")
    private String sysUserName;


    /**
     * 匹配类型:0自动匹配，1：手工匹配，2：强制匹配
     */
    @JsonProperty("matchType")
    @ApiModelProperty(value = "匹配类型：0自动匹配，1：手工匹配，2：强制匹配")
    private Integer matchType;


    /**
     * 票据id列表
     */
    @JsonProperty("salesBillIds")
    @ApiModelProperty(value = "票据id列表")
    private List<Long> salesBillIds;

    /**
     * 发票id列表
     */
    @JsonProperty("invoiceIds")
    @ApiModelProperty(value = "发票id列表")
    private List<Long> invoiceIds;

    /**
     * 强制匹配原因类型
     * 0：其他
     * 1.品名未维护
     */
    @JsonProperty("forceMatchReasonType")
    @ApiModelProperty(value = "强制匹配原因类型0：其他" +
            "，" +
            "1.品名未维护" +
            "")
    private Integer forceMatchReasonType;

    /**
     * 强制匹配原因
     */
    @JsonProperty("forceMatchReason")
    @ApiModelProperty(value = "强制匹配原因")
    private String forceMatchReason;

    /**
     * 是否确认
     * true:需要确认,false:不需要确认
     */
    @JsonProperty("ableConfirm")
    @ApiModelProperty(value = "是否确认：true:需要确认，false:不需要确认")
    private Boolean ableConfirm;
}
