/*
 * Holds one seller's group and company ids, number, name, tax number, phone, address and bank
 * details as a Swagger-documented data class. Every property is a nullable var, so any field may
 * be absent or changed after construction.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * Only the two Long ids carry a STRING JsonFormat shape, so Jackson writes them as JSON strings
 * (id 123 becomes "123"). The other fields stay plain strings.
 */
@ApiModel(value = "销方信息")
data class QuerySeller(

    @field:ApiModelProperty("销方集团Id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var sellerGroupId: Long?,
    @field:ApiModelProperty("销方公司Id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var sellerId: Long?,
    @field:ApiModelProperty("销方编号")
    var sellerNo: String?,
    @field:ApiModelProperty("销方名称")
    var sellerName: String?,
    @field:ApiModelProperty("销方税号")
    var sellerTaxNo: String?,
    @field:ApiModelProperty("销方电话")
    var sellerTel: String?,
    @field:ApiModelProperty("销方地址")
    var sellerAddress: String?,
    @field:ApiModelProperty("销方银行名称")
    var sellerBankName: String?,
    @field:ApiModelProperty("销方银行账号")
    var sellerBankAccount: String?
)
