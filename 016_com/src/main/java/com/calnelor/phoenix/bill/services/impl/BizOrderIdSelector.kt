/*
 * Function object that maps a DetailInfo to its salesBillId, which may be null.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.seller.invoice.client.model.DetailInfo
import kotlin.jvm.internal.Lambda

private object BizOrderIdSelector : Lambda<Long?>(1), Function1<DetailInfo, Long?> {
    override fun invoke(it: DetailInfo): Long? {
        return it.salesBillId
    }
}
