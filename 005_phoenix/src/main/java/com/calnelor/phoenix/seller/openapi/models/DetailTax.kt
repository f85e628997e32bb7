/*
 * Holds an invoice line's tax details for the seller open API. Every field is a nullable, mutable
 * string, so coded flags travel as text.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * zeroTax uses 0 for export tax refund, 1 for exempt, 2 for not taxed and 3 for ordinary zero
 * rate. taxPre is 1 when a preferential policy applies and 0 when it does not.
 */
@ApiModel(value = "税收信息")
data class DetailTax(
        @ApiModelProperty(value ="税收分类编码")
        var goodsTaxNo: String?,
        @ApiModelProperty(value = "税编转换代码")
        var taxConvertCode: String?,
        @ApiModelProperty(value = "是否享受税收优惠政策 1享受 0不享受")
        var taxPre: String?,
        @ApiModelProperty(value = "享受税收优惠政策内容")
        var taxPreCon: String?,
        @ApiModelProperty(value = "零税率标志；0-出口退税1-免税2-不征税3-普通0税率")
        var zeroTax: String?
)
