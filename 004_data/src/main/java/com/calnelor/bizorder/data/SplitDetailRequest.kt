package com.calnelor.bizorder.data

import com.calnelor.bizorder.common.SplitMethod
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * 拆分一条明细：按金额或数量，单价数量计算策略，金额与数量的精度，是否仅预览。
 */
@Serializable
data class SplitDetailRequest(
    var query: QueryRequest? = null,
    var priceQuantityPolicy: Byte? = null,
    var splitMethod: SplitMethod? = null,
    @Serializable(with = DecimalSerializer::class)
    var amount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var quantity: BigDecimal? = null,
    var amountScale: Int? = null,
    var quantityScale: Int? = null,
    var preViewFlag: Boolean = false,
)
