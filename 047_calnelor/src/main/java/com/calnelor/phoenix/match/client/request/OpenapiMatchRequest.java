/*
 * Describes a request to create match relations, naming the organization, the operator and the
 * invoices, with JSON bound by the given property names. Null fields are left out when it is
 * serialized.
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
@Validated
@Data
public class OpenapiMatchRequest {

    @JsonProperty("sysOrgId")
    @ApiModelProperty(value = "组织id")
    @NotNull(message = "组织id不能为空")
    private Long sysOrgId;

    @JsonProperty("sysUserId")
    @ApiModelProperty(value = "操作人id")
    @NotNull(message = "操作人id不能为空")
    private Long sysUserId;

    /**
     * The operator name must contain a non-whitespace character and be at most 100 characters
     * long.
     */
    @JsonProperty("sysUserName")
    @ApiModelProperty(value = "操作人")
    @Length(max = 100)
    @NotBlank(message = "操作人不能为空")
    private String sysUserName;

    /**
     * The invoice list has no constraint, so null or empty still passes validation.
     */
    @JsonProperty("invoiceList")
    @ApiModelProperty(value = "发票列表")
    private List<MatchInvoiceBase> invoiceList;

}
