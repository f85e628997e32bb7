/*
 * Handles completion of the update run and logs success together with the request only when no
 * throwable is passed in.
 */
package com.calnelor.phoenix.bill.services.impl.update

import com.calnelor.phoenix.bill.models.CasmUpdateData
import com.calnelor.phoenix.casm.model.CasmInfo
import kotlinx.coroutines.flow.FlowCollector

internal class BatchUpdateRelatedBizorderSuccessLogger(
    private val service: UpdateRelatedBizorderService,
    private val casmInfo: CasmInfo,
) : suspend (FlowCollector<List<CasmUpdateData>>, Throwable?) -> Unit {

    //执行完
    override suspend fun invoke(p1: FlowCollector<List<CasmUpdateData>>, throwable: Throwable?) {
        // Any non-null throwable skips logging; the warning for failures is sent by the error
        // handler instead.
        if (throwable == null) {
            service.log.info("batchUpdateRelatedBizorder success $casmInfo")
        }
    }

}
