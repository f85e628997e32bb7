/*
 * Function object that returns a source relation's targetSalesbillItemId, possibly null, as the
 * key for grouping relations by target item.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity
import kotlin.jvm.internal.Lambda

private object SourceGroupTargetItemIdSelector : Lambda<Long?>(1), Function1<OrdSalesbillSourceRelEntity, Long?> {
    override fun invoke(obj: OrdSalesbillSourceRelEntity): Long? {
        return obj.targetSalesbillItemId
    }
}
