/*
 * Applies each batch of update data to entities for the identifier held in the shared reference,
 * then suspends five seconds before the next batch is handled.
 */
package com.calnelor.phoenix.bill.services.impl.update

import com.calnelor.phoenix.bill.models.CasmUpdateData
import com.calnelor.phoenix.casm.model.CasmInfo
import com.calnelor.phoenix.casm.model.MsCasIdentifierNo
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

internal class BatchUpdateRelatedBizorderDelay(
    private val service: UpdateRelatedBizorderService,
    private val item: Ref.ObjectRef<MsCasIdentifierNo>,
    private val casmInfo: CasmInfo,
) : suspend (List<CasmUpdateData>) -> Unit {
    override suspend fun invoke(casmUpdateDataList: List<CasmUpdateData>) {
        // The reference is read at call time, so it holds whatever identifier the collector last
        // stored.
        service.updateEntity(casmUpdateDataList, item.element, casmInfo)
        //每批更新后暂停
        delay(5000)
    }
}
