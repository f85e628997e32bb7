package com.calnelor.phoenix.seller.openapi.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 业务单拆票请求: the bills by id, or by number with their category and seller.
 */
@ApiModel("业务单拆票请求")
@Data
public class BizOrdersSplitRequest {

    @ApiModelProperty("拆票后的操作")
    private String value;

    @ApiModelProperty("业务单id")
    private List<String> bizOrderIds;

    @ApiModelProperty("业务单号")
    private List<String> bizOrderNos;

    @ApiModelProperty("业务单类型")
    private String customerBizOrderCategory;

    @ApiModelProperty("销方税号")
    private String sellerTaxNo;
}
