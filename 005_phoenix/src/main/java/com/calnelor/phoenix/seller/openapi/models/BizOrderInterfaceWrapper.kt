package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * @description: 接口主明细信息
 **/
@ApiModel("接口主明细信息")
class BizOrderInterfaceWrapper(
        @ApiModelProperty("单据头接口表")
        var ordSalesbillInterface: OrdSalesbillInterface?,
        @ApiModelProperty("单据明细接口表")
        var ordSalesbillInterfaceItemList: List<OrdSalesbillInterfaceItem>?
)
