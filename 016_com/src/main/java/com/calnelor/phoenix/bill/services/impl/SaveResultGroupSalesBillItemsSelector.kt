/*
 * Function object that returns an item entity's batchNo, possibly null, as a key for grouping
 * items by batch.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import kotlin.jvm.internal.Lambda

private object SaveResultGroupSalesBillItemsSelector : Lambda<Long?>(1), Function1<OrdSalesbillItemEntity, Long?> {
    override fun invoke(it: OrdSalesbillItemEntity): Long? {
        return it.batchNo
    }
}
