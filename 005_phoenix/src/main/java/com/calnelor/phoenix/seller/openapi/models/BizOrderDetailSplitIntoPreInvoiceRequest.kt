/*
 * Request to split order details into pre-invoices by detail ids, customer order category and
 * seller tax number; every field may be null.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel

@ApiModel("业务单明细拆票请求")
data class BizOrderDetailSplitIntoPreInvoiceRequest(
        val bizOrderDetailIds: List<String>?,
        val customerBizOrderCategory: String?,
        val sellerTaxNo: String?
)
