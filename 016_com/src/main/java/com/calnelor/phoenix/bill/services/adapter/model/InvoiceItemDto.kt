package com.calnelor.phoenix.bill.services.adapter.model

import java.math.BigDecimal
import java.util.Date

/**
 * One item of an invoice the bizorder service returns. Its properties are copied by name into
 * BillInvoiceItem, so it declares the same ones.
 */
class InvoiceItemDto(
    var invoiceId: Long? = null,
    var rowNum: Int? = null,
    var itemCode: String? = null,
    var itemName: String? = null,
    var itemSpec: String? = null,
    var quantityUnit: String? = null,
    var quantity: String? = null,
    var unitPrice: BigDecimal? = null,
    var amountWithoutTax: String? = null,
    var taxRate: BigDecimal? = null,
    var taxAmount: BigDecimal? = null,
    var amountWithTax: String? = null,
    var deduction: BigDecimal? = null,
    var goodsTaxNo: String? = null,
    var goodsNoVer: String? = null,
    var taxPre: String? = null,
    var taxPreCon: String? = null,
    var zeroTax: String? = null,
    var ext1: String? = null,
    var ext2: String? = null,
    var ext3: String? = null,
    var ext4: String? = null,
    var ext5: String? = null,
    var ext6: String? = null,
    var createTime: Date? = null,
    var updateTime: Date? = null
)
