/*
 * Runs each identifier number in the CasmInfo through a cold flow that is built here and driven by
 * the final collect(). A new collector object handles each identifier and emits lists of update
 * data, and each emitted list then passes through a delay step. A logger runs on completion, and
 * an error handler receives upstream failures.
 */
package com.calnelor.phoenix.bill.services.impl.update

import com.calnelor.phoenix.bill.models.CasmUpdateData
import com.calnelor.phoenix.casm.model.CasmInfo
import com.calnelor.phoenix.casm.model.MsCasIdentifierNo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlin.jvm.internal.Ref

/**
 * 批量更新关联的业务单据
 */
internal suspend fun CoroutineScope.batchUpdateRelatedBizorderBlock(service: UpdateRelatedBizorderService, casmInfo: CasmInfo) {
    // One shared reference goes to both the collector and the delay step, so each sees whatever
    // element the other stores.
    val item = Ref.ObjectRef<MsCasIdentifierNo>()
    // Filling it before the flow starts means neither step sees a null element on the first
    // identifier.
    item.element = MsCasIdentifierNo()
    // The catch sits below onCompletion, so it also handles exceptions thrown by the logger.
    casmInfo.identifierNoList.asFlow()
            .transform<MsCasIdentifierNo, List<CasmUpdateData>> { BatchUpdateRelatedBizorderCollector(this, service, casmInfo, item).emit(it) }
            .onEach(BatchUpdateRelatedBizorderDelay(service, item, casmInfo))
            .onCompletion(BatchUpdateRelatedBizorderSuccessLogger(service, casmInfo))
            .catch(BatchUpdateRelatedBizorderErrorHandler(service, casmInfo))
            .collect()
}
