package com.calnelor.phoenix.match.client.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

/**
 * 重置发票匹配请求
 */
@ApiModel(description = "重置发票匹配请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class NewResetInvoiceRequest {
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
     * 发票id列表
     */
    @JsonProperty("invoiceIds")
    @ApiModelProperty(value = "发票id列表")
    private List<Long> invoiceIds;
}
