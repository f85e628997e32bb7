/*
 * Holds one invoice as a flat set of nullable values, with its line items nested as a list of
 * InvoiceItemDto. It has no logic: seller and purchaser details, codes and numbers, status flags,
 * audit fields and twenty-five generic ext slots sit side by side, and callers fill or read them
 * directly. Amounts use BigDecimal, while dates, times and most statuses stay as strings, so any
 * parsing or formatting happens outside this class. Some values appear twice, such as taxAmount
 * beside taxAmountStr, and the separate seller address, phone and bank fields beside sellerAddrTel
 * and sellerBankInfo. Nothing here keeps these pairs consistent.
 */
package com.calnelor.phoenix.bill.services.adapter.model

import java.math.BigDecimal

/**
 * Every property is a constructor parameter with no default, so building an instance means passing
 * all of them, nulls included, by position or by name. As a data class, its equals, hashCode,
 * toString and copy cover every property, items included, so two invoices are equal only when all
 * fields match and their item lists are equal under List equality. The properties are var, so
 * changing one alters the hash code; do not change an object while it is a key in a hash-based set
 * or map. copy is shallow: the original and the copy hold the same items list.
 */
data class InvoiceDto(

    var id: Long?,

    var preInvoiceId: Long?,

    var batchNo: Long?,

    var outBatchNo: Long?,

    var salesbillId: String?,

    var salesbillNo: String?,

    var sellerTenantId: Long?,

    var sellerGroupId: Long?,

    var sellerNo: String?,

    var sellerId: Long?,

    var sellerCode: String?,

    var sellerName: String?,

    var sellerTaxNo: String?,

    var sellerTel: String?,

    var sellerAddress: String?,

    var sellerBankName: String?,

    var sellerBankAccount: String?,

    var purchaserName: String?,

    var purchaserTenantId: Long?,

    var purchaserGroupId: Long?,

    var purchaserId: Long?,

    var purchaserNo: String?,

    var purchaserTaxNo: String?,

    var purchaserTel: String?,

    var purchaserAddress: String?,

    var purchaserBankName: String?,

    var purchaserBankAccount: String?,

    var invoiceType: String?,

    var invoiceKind: String?,

    var taxInvoiceSource: String?,

    var invoiceColor: String?,

    var invoiceCode: String?,

    /**
     * 发票号码
     */
    var invoiceNo: String?,

    /**
     * 机器编号
     */
    var machineCode: String?,

    /**
     * 开票日期
     */
    var paperDrawDate: String?,

    var checkCode: String?,

    var cashierName: String?,

    var checkerName: String?,

    var invoicerName: String?,

    var remark: String?,

    var electronicSignature: String?,

    var invoiceOrigin: String?,

    var systemOrig: String?,

    var specialInvoiceFlag: String?,

    var billType: String?,

    var businessBillType: String?,

    var amountWithTax: BigDecimal?,

    var amountWithoutTax: BigDecimal?,

    var taxAmount: BigDecimal?,

    var taxAmountStr: String?,

    var taxRate: String?,

    var taxRateStr: String?,

    var originInvoiceNo: String?,

    var originInvoiceCode: String?,

    var cipherText: String?,

    var cipherTextTwoCode: String?,

    var drawoutTime: String?,

    var drawoutUserId: Long?,

    var virtualFlag: String?,

    var abandonFlag: String?,

    var redTime: String?,

    var redFlag: String?,

    var redNotificationNo: String?,

    var drawoutStatus: String?,

    /**
     * 发票状态
     */
    var status: Int?,

    var matchedStatus: Int?,

    var saleListFileFlag: Int?,

    var printContentFlag: Int?,

    var displayPriceQality: Int?,

    var pdfPath: String?,

    var ofdPath: String?,

    var receiveUserEmail: String?,

    var makeOutUnitName: String?,

    var handleStatus: String?,

    var handleRemark: String?,

    var outCheckStatus: String?,

    var lockStatus: String?,

    var identifyStatus: String?,

    var printStatus: String?,

    var retreatStatus: String?,

    var paymentStatus: String?,

    var makeOutUnitCode: String?,

    var createUserName: String?,

    var createTime: String?,

    var createUserId: String?,

    var updateTime: String?,

    var updateUserId: String?,

    var updateUserName: String?,

    var deleteUserId: String?,

    var deleteUserName: String?,

    var deposeUserName: String?,

    var deposeTime: String?,

    var deposeUserId: String?,

    var sysOrgId: Long?,

    var customerNo: String?,

    var invoiceUrl: String?,

    var ext1: String?,

    var ext2: String?,

    var ext3: String?,

    var ext4: String?,

    var ext5: String?,

    var ext6: String?,

    var ext7: String?,

    var ext8: String?,

    var ext9: String?,

    var ext10: String?,

    var ext11: String?,

    var ext12: String?,

    var ext13: String?,

    var ext14: String?,

    var ext15: String?,

    var ext16: String?,

    var ext17: String?,

    var ext18: String?,

    var ext19: String?,

    var ext20: String?,

    var ext21: String?,

    var ext22: String?,

    var ext23: String?,

    var ext24: String?,

    var ext25: String?,

    var itemName: String?,

    var goodsTaxNoFlag: String?,

    var sellerBankInfo: String?,
    var sellerAddrTel: String?,
    var purchaserBankInfo: String?,
    var purchaserAddrTel: String?,

    var items: List<InvoiceItemDto>?

)
