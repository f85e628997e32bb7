/*
 * Holds an invoice's amounts with tax, without tax and tax, each as a nullable, mutable string.
 */
package com.calnelor.phoenix.openapi.sales.invoices.models

import io.swagger.annotations.ApiModelProperty

data class PreAmount(
    @ApiModelProperty("含税金额")
    var amountWithTax: String?,
    @ApiModelProperty("不含税金额")
    var amountWithoutTax: String?,
    @ApiModelProperty("税额")
    var taxAmount: String?
)
