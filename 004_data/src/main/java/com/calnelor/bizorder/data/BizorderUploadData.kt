package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable

/**
 * 上传的业务单抬头，取值为原样文本，由 BizorderHeaderMetaValidator 校验。
 */
@Serializable
data class BizorderUploadData(
    var bizorderNumber: String? = null,
    var bizorderSchema: String? = null,
    var bizorderSchemaId: String? = null,
    var pricingMethod: String? = null,
    var invoiceType: String? = null,
    var invoiceIssuanceReason: String? = null,
    var sellerNumber: String? = null,
    var sellerTaxNumber: String? = null,
    var sellerName: String? = null,
    var sellerBankName: String? = null,
    var sellerBankAccount: String? = null,
    var sellerPhone: String? = null,
    var buyerTaxNumber: String? = null,
    var buyerName: String? = null,
    var buyerAddress: String? = null,
    var buyerBankName: String? = null,
    var buyerBankAccount: String? = null,
    var buyerPhone: String? = null,
    var logistics: LogisticsData? = null,
    var blueInvoiceNumber: String? = null,
    var blueInvoiceCode: String? = null,
    var redLetterNumber: String? = null,
    var receiverPhone: String? = null,
    var receiverEmail: String? = null,
    var invoicePayee: String? = null,
    var invoiceDrawer: String? = null,
    var invoiceReviewer: String? = null,
    var memo: String? = null,
    var details: List<BizorderUploadDetailData>? = null,
)
