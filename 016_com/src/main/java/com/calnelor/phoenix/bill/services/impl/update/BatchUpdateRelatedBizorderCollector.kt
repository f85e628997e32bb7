/*
 * For each identifier number it receives, fetches related bills, emits their update data one page
 * at a time, and sends a warning when the bill total exceeds the alarm threshold. The identifier
 * is published through a shared reference that the downstream update step reads.
 */
package com.calnelor.phoenix.bill.services.impl.update

import com.calnelor.phoenix.bill.models.CasmUpdateData
import com.calnelor.phoenix.casm.model.CasmInfo
import com.calnelor.phoenix.casm.model.MsCasIdentifierNo
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class BatchUpdateRelatedBizorderCollector(
    private val collector: FlowCollector<List<CasmUpdateData>>,
    private val service: UpdateRelatedBizorderService,
    private val casmInfo: CasmInfo,
    private val item: Ref.ObjectRef<MsCasIdentifierNo>
) : FlowCollector<MsCasIdentifierNo> {
    override suspend fun emit(value: MsCasIdentifierNo) {
        val identifierNo: MsCasIdentifierNo = value
        val response = service.getBillResponse(casmInfo.groupId, identifierNo.identifierNo, casmInfo.cas_type)
        val skList: List<Long?>? = response?.list?.map { bo -> bo?.salesbillId }
        service.log.info("batchUpdateRelatedBizorder:{}", skList)

        // Set before any emit so the consumer of each batch reads the identifier that batch
        // belongs to.
        item.element = identifierNo
        // A null response emits nothing and sends no warning. Pages use ceiling division: a total
        // of 250 with batchSize 100 gives (250+99)/100 = 3, so pages 2 and 3 follow the first; a
        // total within one batch gives the empty range 2..1.
        response?.let {
            //第一次请求
            collector.emit(
                it.list.map { o -> service.getCasmUpdateData(o, item.element.identifierNo, casmInfo.cas_type) }
            )
            //第2次至最后一页请求
            var requestInfo = it.total.toLong()
            (2L..(requestInfo + service.batchSize - 1) / service.batchSize).forEach { item ->
                collector.emit(
                    service.getBatchCasmUpdateData(casmInfo.groupId, identifierNo.identifierNo, item.toInt(), casmInfo.cas_type).orEmpty()
                )
            }
            //报警阈值
            if (requestInfo > service.alarmThreshold) {
                service.dingDingUtils
                    .sendMsgMarkDownWarn(
                        casmInfo.groupId.toString(),
                        item.element.identifierNo.toString(),
                        "客商更新,修改业务单数量超过${service.alarmThreshold} 条"
                    )
            }
        }
    }
}
