/*
 * Keeps a sales bill and its item list together, and either may be null; as a plain class rather
 * than a data class, it has no generated equals, hashCode or copy.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel("单据主明细信息")
class BizOrderWrapper(
        @ApiModelProperty("单据主信息")
        var ordSalesbill: OrdSalesbill?,

        @ApiModelProperty("单据明细信息")
        var ordSalesbillItemList: List<OrdSalesbillItem>?
)
