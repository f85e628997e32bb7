/*
 * Holds a tax conversion code and its goods type; Lombok adds accessors, an empty constructor and
 * an all-fields constructor taking the code first.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "订单补全信息")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TaxConvertCodeInfo {

    @ApiModelProperty("税转码")
    private String taxConvertCode;

    @ApiModelProperty("商品类型 1-集团商品 2-公司商品")
    private Integer goodsType;
}
