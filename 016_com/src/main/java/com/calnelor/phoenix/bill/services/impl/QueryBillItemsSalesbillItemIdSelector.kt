/*
 * Function reference object for OrdSalesbillItemEntity.getSalesbillItemId. Invoking it returns the
 * entity's salesbillItemId, typed as Any? and possibly null.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import kotlin.jvm.internal.FunctionReferenceImpl

private object QueryBillItemsSalesbillItemIdSelector : FunctionReferenceImpl(1, OrdSalesbillItemEntity::class.java, "getSalesbillItemId", "getSalesbillItemId()Ljava/lang/Long;", 0),
        Function1<OrdSalesbillItemEntity, Any?> {
    override fun invoke(p0: OrdSalesbillItemEntity): Any? {
        return p0.salesbillItemId
    }
}
