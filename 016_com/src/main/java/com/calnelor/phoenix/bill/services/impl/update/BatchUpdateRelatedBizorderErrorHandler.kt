/*
 * Handles a failed update run by logging the throwable with the whole request and sending a
 * markdown warning. The warning names the group and lists every identifier number in the request,
 * not only the one being processed when it failed.
 */
package com.calnelor.phoenix.bill.services.impl.update

import com.calnelor.phoenix.bill.models.CasmUpdateData
import com.calnelor.phoenix.casm.model.CasmInfo
import kotlinx.coroutines.flow.FlowCollector

internal class BatchUpdateRelatedBizorderErrorHandler(
    private val service: UpdateRelatedBizorderService,
    private val casmInfo: CasmInfo,
) : suspend (FlowCollector<List<CasmUpdateData>>, Throwable) -> Unit {

    //执行失败
    override suspend fun invoke(p1: FlowCollector<List<CasmUpdateData>>, throwable: Throwable) {
        service.log.info("batchUpdateRelatedBizorder error $throwable request $casmInfo")
        service.dingDingUtils.sendMsgMarkDownWarn(
            casmInfo.groupId.toString(),
            casmInfo.identifierNoList.map { m -> m.identifierNo }.toString(),
            "修改客商抬头时,更新未开票业务单失败"
        )
    }

}
