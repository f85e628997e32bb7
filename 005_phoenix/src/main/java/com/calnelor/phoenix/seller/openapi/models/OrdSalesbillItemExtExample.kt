/*
 * Holds mutable, nullable before and after values for a batch number and a status, plus a list of
 * sales bill item ids.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModelProperty

data class OrdSalesbillItemExtExample (

    @ApiModelProperty(value = "修改前的批次号")
    var preBatchNo :Long?,

    @ApiModelProperty(value = "修改后的批次号")
    var afterBatchNo :Long?,

    var salesbillItemIdList :List<Long>?,

    var preStatus:Int? ,

    var afterStatus:Int?

)
