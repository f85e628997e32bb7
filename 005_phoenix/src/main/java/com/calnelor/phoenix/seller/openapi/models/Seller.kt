/*
 * Mutable data holder for a seller's identity, tax, contact and bank details, where every field is
 * nullable and may be left unset.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * Both Long ids use JsonFormat with the STRING shape, so Jackson writes them as JSON strings, for
 * example "123" instead of 123. This keeps large ids exact for JavaScript clients, whose numbers
 * lose precision above 2^53.
 */
@ApiModel("销方信息")
data class Seller(
        /**
         * 销方集团Id
         */
        @ApiModelProperty(value = "销方集团Id")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var sellerGroupId: Long?,
        /**
         * 销方公司Id
         */
        @ApiModelProperty(value = "销方公司Id")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var sellerId: Long?,
        /**
         * 销方编号
         */
        @ApiModelProperty(value = "销方编号")
        var sellerNo: String?,
        /**
         * 销方名称
         */
        @ApiModelProperty(value = "销方名称")
        var sellerName: String?,
        /**
         * 销方税号
         */
        @ApiModelProperty(value = "销方税号")
        var sellerTaxNo: String?,
        /**
         * 销方电话
         */
        @ApiModelProperty(value = "销方电话")
        var sellerTel: String?,
        /**
         * 销方地址
         */
        @ApiModelProperty(value = "销方地址")
        var sellerAddress: String?,
        /**
         * 销方银行名称
         */
        @ApiModelProperty(value = "销方银行名称")
        var sellerBankName: String?,
        /**
         * 销方银行帐号
         */
        @ApiModelProperty(value = "销方银行帐号")
        var sellerBankAccount: String?
){}
