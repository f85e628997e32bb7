/*
 * Asks for the business bills recommended for one invoice within a tenant. Both ids are required,
 * and null fields are omitted from serialized JSON.
 */
package com.calnelor.phoenix.match.client.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.springframework.validation.annotation.Validated;

@ApiModel(description = "根据发票推荐业务单")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Validated
@Data
public class RecommendBillsRequest {

    @JsonProperty("invoiceId")
    @ApiModelProperty(value = "发票id")
    @NotNull(message = "发票id不能为空")
    @Min(value = 1, message = "发票id不能小于等0")
    @Valid
    private Long invoiceId;

    @JsonProperty("userGroupId")
    @ApiModelProperty(value = "租户id")
    @NotNull(message = "租户id不能为空")
    private Long userGroupId;

}
