package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO

internal class MergeConfigCoroutine(
    private val service: ApBillItemOperationService,
    private val mutableMap: Map<Int, List<MutableMap.MutableEntry<String, List<OrdSalesbillDetailVO>>>>,
    private val index: Int) {


    // Loads the merge rules for the group of entries assigned to this index
    suspend operator fun invoke(): Map<List<OrdSalesbillDetailVO>, BillMergerRuleDTO> {
        // The lookup yields null when no group is stored under this index, and that null is passed
        // on unchanged.
        val list = mutableMap[index]
        return service.getMergeRuleFromSellerConfig(list)
    }
}
