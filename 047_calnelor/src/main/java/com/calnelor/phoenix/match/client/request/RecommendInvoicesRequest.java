/*
 * Asks for the invoices recommended for one bill and inherits the fields of MsPage. Null fields
 * are omitted from serialized JSON.
 */
package com.calnelor.phoenix.match.client.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.phoenix.match.client.model.MsPage;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.springframework.validation.annotation.Validated;

@ApiModel(description = "根据单据推荐发票")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Validated
@Data
public class RecommendInvoicesRequest extends MsPage {

    @JsonProperty("billId")
    @ApiModelProperty(value = "单据id")
    @NotNull(message = "单据id不能为空")
    @Min(value = 1,message = "单据id不能小于等0")
    private Long billId;

}
