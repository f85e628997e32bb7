/*
 * Carries an open API request to cancel a match, identified by sales bill number and batch number.
 * The org id, operator id and operator name are required once a validator checks the object.
 */
package com.calnelor.phoenix.match.client.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.Length;
import org.springframework.validation.annotation.Validated;

@ApiModel(description = "Openapi取消匹配关系请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
@Validated
public class OpenapiCancelMatchRequest {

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
     * Neither the bill number nor the batch number is constrained, so a request with both null
     * still passes validation.
     */
    @JsonProperty(value = "salesBillNo")
    @ApiModelProperty(value = "单号")
    private String salesBillNo;

    @JsonProperty(value = "batchNo")
    @ApiModelProperty(value = "批次号")
    private String batchNo;

}
