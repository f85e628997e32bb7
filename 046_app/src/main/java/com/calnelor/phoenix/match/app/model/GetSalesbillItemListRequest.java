package com.calnelor.phoenix.match.app.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 查询业务单明细请求: one bill's lines, a page at a time.
 */
@Data
@ApiModel(description = "查询业务单明细请求")
public class GetSalesbillItemListRequest extends Page {

    @ApiModelProperty(value = "业务单id", required = true)
    private String salesbillId;

    @ApiModelProperty(value = "业务单号")
    private String salesbillNo;
}
