/*
 * Mutable holder for one matched invoice's header fields, amounts and item-relation collections.
 * Scalars start null, collections start empty, and callers fill them by assignment after
 * construction.
 */
package com.calnelor.bizorder.data

import java.math.BigDecimal
import java.util.Date

class SmartMatchedInvoice {

    var id: Long? = null

    var sellerGroupId: Long? = null

    var sellerName: String? = null

    var purchaserName: String? = null

    var purchaserGroupId: Long? = null

    var invoiceNo: String? = null

    var invoiceCode: String? = null

    var allElectricInvoiceNo: String? = null

    var taxInvoiceSource: String? = null

    var paperDrawDate: Date? = null

    var invoiceType: String? = null

    var redFlag: String? = null

    var identifyStatus: String? = null

    /**
     * Unlike amountWithoutTax, this and amountWithTax are text, so they must be parsed before any
     * arithmetic.
     */
    var taxAmount: String? = null

    var amountWithoutTax: BigDecimal? = null

    var amountWithTax: String? = null

    var specialInvoiceFlag: Int? = null

    var matchingDegree: BigDecimal? = null

    var msgSeq: Long? = null

    /**
     * The map and both lists below start empty rather than null, so entries can be added straight
     * away.
     */
    var mergedInvoiceItemRelationMap: MutableMap<Long, MutableList<ItemIdToAmountInfo>> = mutableMapOf()

    var targetItemRelationList: MutableList<InvoiceItemIdWithBillItemIdRelationData> = mutableListOf()

    var sourceItemRelationList: MutableList<InvoiceItemIdWithBillItemIdRelationData> = mutableListOf()

}
