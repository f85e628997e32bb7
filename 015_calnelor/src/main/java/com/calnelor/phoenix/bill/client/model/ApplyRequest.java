/*
 * Lombok @Data request pairing a search model with an order flag.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.phoenix.esutils.bean.SearchModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 待开申请对象
 */
@ApiModel(description = "待开申请")
@Data
public class ApplyRequest {
    /**
     * The flag is text that defaults to "false", not a boolean.
     */
    @ApiModelProperty(value = "是否包含订单信息")
    private String orderFlag = "false";
    
    @ApiModelProperty(value = "搜索条件")
    private SearchModel searchModel;
}
