/*
 * Request body that carries a list of business bill numbers, used to query the middle-platform
 * database, plus optional bill type and purchaser and seller tenant ids and tax numbers.
 */
package com.calnelor.phoenix.openapi.sales.adapter.model

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel("根据业务单号查询中台DB")
data class QueryDbBillByNosRequest constructor(

        @ApiModelProperty("业务单号集合")
        val billNos: List<String>,

        @ApiModelProperty("业务单类型")
        val businessBillType: String?,

        @ApiModelProperty("购方租户id")
        val purchaserGroupId: Long?,

        @ApiModelProperty("购方税号")
        val purchaserTaxNo: String?,

        @ApiModelProperty("销方租户id")
        val sellerGroupId: Long?,

        @ApiModelProperty("销方税号")
        val sellerTaxNo: String?
) {
    /**
     * Seller-side shortcut that requires a non-null bill type and leaves both purchaser fields and
     * sellerGroupId null.
     */
    constructor(billNos: List<String>, businessBillType: String, sellerTaxNo: String) :
            this(billNos, businessBillType, null, null, null, sellerTaxNo)
}
