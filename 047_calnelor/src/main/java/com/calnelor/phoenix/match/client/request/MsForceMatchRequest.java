/*
 * Carries a request to force-complete matching for a set of sales bills and invoices. It requires
 * the operator id, operator name and tenant id and leaves both id lists unconstrained, and Jackson
 * omits null fields when writing it.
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

@ApiModel(description = "强制完成配单请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
@Validated
public class MsForceMatchRequest {

    @JsonProperty(value = "salesBillIds")
    @ApiModelProperty(value = "单据id列表")
    private List<Long> salesBillIds;

    @JsonProperty(value = "invoiceIds")
    @ApiModelProperty(value = "发票id列表")
    private List<Long> invoiceIds;

    @JsonProperty(value = "sysUserId")
    @ApiModelProperty(value = "操作人id")
    @NotNull(message = "操作人id不能为空")
    private Long sysUserId;

    @JsonProperty(value = "sysUserName")
    @ApiModelProperty(value = "操作人")
    @Length(max = 100)
    @NotBlank(message = "操作人不能为空")
    private String sysUserName;

    @JsonProperty(value = "userGroupId")
    @ApiModelProperty(value = "租户id")
    @NotNull(message = "租户id不能为空")
    private Long userGroupId;

}
