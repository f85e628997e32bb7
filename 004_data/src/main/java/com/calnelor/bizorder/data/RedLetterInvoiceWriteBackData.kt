package com.calnelor.bizorder.data

import java.math.BigDecimal
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 红字发票回写：红票与其红字信息表、金额，是否释放业务单金额。
 */
@Serializable
data class RedLetterInvoiceWriteBackData(
    @Serializable(with = LongAsStringSerializer::class)
    var redInvoiceId: Long? = null,
    var redInvoiceCode: String? = null,
    var redInvoiceNumber: String? = null,
    var redLetterNumber: String? = null,
    @Serializable(with = DecimalSerializer::class)
    var grossAmount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var netAmount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var taxAmount: BigDecimal? = null,
    var releaseFlag: Boolean? = null,
)
