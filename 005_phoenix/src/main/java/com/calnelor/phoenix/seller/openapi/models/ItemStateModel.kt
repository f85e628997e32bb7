/*
 * Pairs a business order id with its item states held as one String.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel

@ApiModel("单据id与分组升序明细状态集合")
data class ItemStateModel(
        var bizOrderId: Long,
        var states: String
)
