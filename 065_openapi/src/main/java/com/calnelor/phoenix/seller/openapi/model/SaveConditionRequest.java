/*
 * Request to save a query condition, holding batches of business bill numbers and invoice numbers;
 * Lombok @Data generates the accessors.
 */
package com.calnelor.phoenix.seller.openapi.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@ApiModel("保存查询条件请求")
@Data
public class SaveConditionRequest {
    @ApiModelProperty("批量业务单号")
    private List<String> salesbillNos;
    @ApiModelProperty("批量发票号码")
    private List<String> invoiceNos;
}
