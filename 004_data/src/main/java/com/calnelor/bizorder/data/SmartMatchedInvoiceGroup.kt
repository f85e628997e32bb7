/*
 * Groups a numbered list of matched invoices with recommended item relations keyed by Long.
 */
package com.calnelor.bizorder.data

class SmartMatchedInvoiceGroup {

    var groupNo: Int? = null

    var invoiceMatchList: List<SmartMatchedInvoice>? = null

    var recommendInvoiceRelationMap: Map<Long, List<InvoiceItemIdWithBillItemIdRelationData>>? = null
}
