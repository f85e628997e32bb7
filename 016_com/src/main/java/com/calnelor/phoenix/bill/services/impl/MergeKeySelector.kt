/*
 * Builds a grouping key from the header's purchaser tax number and bill type. For example,
 * purchaser "P1", type "T" and an unlisted seller give "P1#T#".
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO

private class MergeKeySelector(private val existSellerTaxNos: MutableList<String>) {
    // Key: purchaserTaxNo#salesbillType#sellerTaxNo, seller part only for known seller tax numbers
    operator fun invoke(it: OrdSalesbillDetailVO) =
        "${it.ordSalesbillVO.purchaserTaxNo}#${it.ordSalesbillVO.salesbillType}" +
            if (existSellerTaxNos.contains(it.ordSalesbillVO.sellerTaxNo)) "#${it.ordSalesbillVO.sellerTaxNo}" else "#"
}
