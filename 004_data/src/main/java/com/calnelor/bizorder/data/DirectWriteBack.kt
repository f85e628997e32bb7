package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 发票操作直接回写业务单：发票、红字信息表、操作与预制发票金额去向、回写的明细金额及请求头。
 */
@Serializable
data class DirectWriteBack(
    @Serializable(with = LongAsStringSerializer::class)
    var invoiceId: Long? = null,
    var invoiceCode: String? = null,
    var invoiceNumber: String? = null,
    var redLetterNumber: String? = null,
    var invoiceOperated: Byte? = null,
    var releaseWay: Byte? = null,
    var writeBackDetails: List<InvoiceDetail>? = null,
    var header: MutableMap<String, String>? = null,
)
