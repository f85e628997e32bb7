/*
 * Loads merge rules in parallel. For each index from 0 until concurrentCount, it starts an async
 * job on Dispatchers.IO that runs MergeConfigCoroutine for that index's group in mutableMap. It
 * then collects every job's map into dataToMergeRule.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

private class GetMergeRuleCoroutine(
    private val concurrentCount: Int,
    private val deferResult: MutableList<Deferred<Map<List<OrdSalesbillDetailVO>, BillMergerRuleDTO>>>,
    private val service: ApBillItemOperationService,
    private val mutableMap: Map<Int, List<MutableMap.MutableEntry<String, List<OrdSalesbillDetailVO>>>>,
    private val dataToMergeRule: MutableMap<List<OrdSalesbillDetailVO>, BillMergerRuleDTO>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        for (index in 0 until concurrentCount) {
            val mergeConfig = scope.async(Dispatchers.IO) {
                MergeConfigCoroutine(service, mutableMap, index).invoke()
            }
            deferResult.add(mergeConfig)
        }
        // Awaiting only after all jobs are launched lets them run concurrently. Results are merged
        // in launch order, so a later map overwrites an earlier entry with an equal key list.
        deferResult.forEach { defer ->
            dataToMergeRule.putAll(defer.await())
        }
    }
}
