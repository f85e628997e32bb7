/*
 * Asks for invoices recommended for one bill, adding billId to the paging fields inherited from
 * Page.
 */
package com.calnelor.phoenix.match.app.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.phoenix.match.app.model.Page;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.springframework.validation.annotation.Validated;

/**
 * 单据推荐发票
 */
@ApiModel(description = "根据单据推荐发票")
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
@Validated
public class RecommendInvoicesRequest extends Page {

    @JsonProperty("billId")
    @ApiModelProperty(value ="单据id")
    @NotNull(message = "单据id不能为空")
    @Min(value = 1,message = "单据id不能小于等0")
    private Long billId;

}
