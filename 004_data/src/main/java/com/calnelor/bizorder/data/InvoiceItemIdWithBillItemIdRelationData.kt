/*
 * Pairs an item id and an invoice item id with their matched amount.
 */
package com.calnelor.bizorder.data

import java.math.BigDecimal

class InvoiceItemIdWithBillItemIdRelationData {
    var itemId: Long? = null
    var invoiceItemId: Long? = null
    var matchedAmount: BigDecimal? = null
}
