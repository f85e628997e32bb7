/*
 * Function object that returns a bill entity's salesbillId, possibly null, as a key for grouping
 * bills.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import kotlin.jvm.internal.Lambda

private object SaveResultGroupSalesBillSelector : Lambda<Long?>(1), Function1<OrdSalesbillEntity, Long?> {
    override fun invoke(it: OrdSalesbillEntity): Long? {
        return it.salesbillId
    }
}
