package com.calnelor.phoenix.seller.openapi.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 开票/红冲任务: the serial number its result is polled by.
 */
@ApiModel("开票任务")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MakeInvoiceVO {

    @ApiModelProperty("任务流水号")
    private String serialNo;
}
