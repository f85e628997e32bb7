package com.calnelor.bizorder.data

import java.time.LocalDate
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 业务单抬头的修改：只改非空字段。发票类型、开票方式、蓝票类型与开票原因以代码表示。
 */
@Serializable
data class BizorderHeaderUpdateData(
    @Serializable(with = LongAsStringSerializer::class)
    var id: Long? = null,
    var bizorderNumber: String? = null,
    var invoiceType: Byte? = null,
    var invoicingMethod: Byte? = null,
    var sellerNumber: String? = null,
    var sellerName: String? = null,
    var sellerTaxNumber: String? = null,
    var sellerPhone: String? = null,
    var sellerAddress: String? = null,
    var sellerBankName: String? = null,
    var sellerBankAccount: String? = null,
    var buyerNumber: String? = null,
    var buyerName: String? = null,
    var buyerTaxNumber: String? = null,
    var buyerPhone: String? = null,
    var buyerAddress: String? = null,
    var buyerBankName: String? = null,
    var buyerBankAccount: String? = null,
    var blueInvoiceNumber: String? = null,
    var blueInvoiceCode: String? = null,
    var blueInvoiceType: Byte? = null,
    @Serializable(with = DateSerializer::class)
    var blueInvoiceDate: LocalDate? = null,
    var redLetterNumber: String? = null,
    var invoiceIssuanceReason: Byte? = null,
    var receiverEmail: String? = null,
    var receiverPhone: String? = null,
    var invoiceDrawer: String? = null,
    var invoicePayee: String? = null,
    var invoiceReviewer: String? = null,
    var memo: String? = null,
    var customProperties: MutableMap<String, String>? = null,
)
