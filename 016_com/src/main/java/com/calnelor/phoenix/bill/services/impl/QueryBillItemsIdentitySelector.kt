/*
 * Function object that returns its OrdSalesbillItemEntity argument unchanged, for places where a
 * mapping function is required.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import kotlin.jvm.internal.Lambda

private object QueryBillItemsIdentitySelector : Lambda<OrdSalesbillItemEntity>(1), Function1<OrdSalesbillItemEntity, OrdSalesbillItemEntity> {
    override fun invoke(it: OrdSalesbillItemEntity): OrdSalesbillItemEntity {
        return it
    }
}
