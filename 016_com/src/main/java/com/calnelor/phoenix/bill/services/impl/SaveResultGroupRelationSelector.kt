/*
 * Function object that returns a relation's batchNo, which may be null; it can serve as the key
 * when grouping relations by batch.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity
import kotlin.jvm.internal.Lambda

private object SaveResultGroupRelationSelector : Lambda<Long?>(1), Function1<OrdAutoSalesbillItemRalationEntity, Long?> {
    override fun invoke(it: OrdAutoSalesbillItemRalationEntity): Long? {
        return it.batchNo
    }
}
