/*
 * Names the bills and invoices whose lines are compared; the test sees both id lists passed
 * unchanged to the match service's comparison.
 */
package com.calnelor.phoenix.match.app.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 明细汇总对比请求: the bills and invoices to compare.
 */
@Data
@ApiModel(description = "明细汇总对比请求")
public class DetailComparedRequest {

    @ApiModelProperty(value = "业务单id")
    private List<Long> billIds;

    @ApiModelProperty(value = "发票id")
    private List<Long> invoiceIds;
}
