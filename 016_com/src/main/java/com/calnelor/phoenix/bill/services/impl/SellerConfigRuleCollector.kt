/*
 * Looks up the bill group rule for one grouped entry using only the first detail's header, and
 * stores it in result keyed by that entry's whole detail list.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO

internal class SellerConfigRuleCollector(
    private val service: ApBillItemOperationService,
    private val result: MutableMap<List<OrdSalesbillDetailVO>, BillMergerRuleDTO>) {

    operator fun invoke(it: Map.Entry<String, List<OrdSalesbillDetailVO>>) {
        // The entry's list must be non-empty. A rule bean that is not a BillMergerRuleDTO makes
        // the cast throw ClassCastException.
        val r = service.localConfigMetadataCacheManager.getBillGroupRuleBean(it.value[0].ordSalesbillVO, service.billMergeParser) as BillMergerRuleDTO
        result[it.value] = r
    }
}
